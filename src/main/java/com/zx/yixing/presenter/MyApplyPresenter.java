package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.MyApplyBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMyApplyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyApplyPresenter extends BasePresenter<IMyApplyView> {
    /**
     * Fetches one page of applications filtered by status. Both values are passed through
     * unchanged, and the result goes to showApply on the main thread.
     */
    public void getMyApplyData(String page,String status) {

        AppDataManager.getInstence().getMyApplyData(page,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyApplyBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MyApplyBean> myApplyBeanBaseResponse) {
                        getView().showApply(myApplyBeanBaseResponse.getData());

                    }
                });
    }
}
