/*
 * Rx Observer for unwrapped replies. Each value goes to onSuccess after showDataView. onError and
 * onComplete dismiss the loading view. Errors then go to BaseObserver.handleError with the
 * possibly null view.
 */
package com.zx.yixing.base;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Rx observer for replies that are not wrapped in BaseResponse (uploads): every value reaches
 * onSuccess; errors are handled like BaseObserver. Without a view, the view callbacks are skipped.
 */
public abstract class BaseResponseObserver<T> implements Observer<T> {

    private IBaseView mIBaseView;

    /**
     * Passing a view ties the subscription to that view's disposables.
     */
    public BaseResponseObserver(IBaseView iBaseView) {
        mIBaseView = iBaseView;
    }

    /**
     * With no view, onSubscribe keeps no reference to the Disposable.
     */
    public BaseResponseObserver() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (mIBaseView != null) {
            mIBaseView.addDisposable(d);
        }
    }

    @Override
    public void onNext(@NonNull T value) {
        if (mIBaseView != null) {
            mIBaseView.showDataView();
        }
        onSuccess(value);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (mIBaseView != null) {
            mIBaseView.dissmissLoadingView();
        }
        // Called even with no view; mIBaseView may be null here.
        BaseObserver.handleError(e, mIBaseView);
    }

    @Override
    public void onComplete() {
        if (mIBaseView != null) {
            mIBaseView.dissmissLoadingView();
        }
    }

    public abstract void onSuccess(T value);
}
