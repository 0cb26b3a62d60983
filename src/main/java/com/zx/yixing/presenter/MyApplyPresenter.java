package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.MyApplyBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMyApplyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyApplyPresenter extends BasePresenter<IMyApplyView> {
    /** The list request in flight; a newer one replaces it, so its answer is not appended. */
    private Disposable mListRequest;

    /**
     * Fetches one page of applications filtered by status. Both values are passed through
     * unchanged, a fetch still pending is dropped, and the result goes to showApply on the main
     * thread.
     */
    public void getMyApplyData(String page,String status) {
        if (mListRequest != null) {
            mListRequest.dispose();
        }

        AppDataManager.getInstence().getMyApplyData(page,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mListRequest = disposable)
                .subscribe(new BaseObserver<BaseResponse<MyApplyBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MyApplyBean> myApplyBeanBaseResponse) {
                        getView().showApply(myApplyBeanBaseResponse.getData());

                    }
                });
    }
}
