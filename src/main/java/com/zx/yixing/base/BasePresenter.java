/*
 * Base presenter: it keeps the attached view and its own subscriptions. detachView disposes the
 * subscriptions and drops the view.
 */
package com.zx.yixing.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Presenter的基类: holds the view between attachView and detachView, and the
 * subscriptions it starts, which detachView disposes.
 */
public abstract class BasePresenter<V extends BaseMvpView> {

    private V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // clear disposes every held subscription but keeps the container usable, so the presenter
        // can be attached again.
        mDisposables.clear();
        mView = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return mView;
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
