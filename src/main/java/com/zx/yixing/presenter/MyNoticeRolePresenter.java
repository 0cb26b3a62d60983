/*
 * Loads the applications made to one notice and records a decision on one of them, passing both
 * results to the view on the main thread. The two methods share no state and can run in any order.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.DealNoticeBean;
import com.zx.yixing.bean.NoticeApplyListBean;
import com.zx.yixing.http.AppDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyNoticeRolePresenter extends BasePresenter<IMyNoticeRoleView> {

    public void getNoticeApplyList(int id, String statues, int page ,String role){

        // id and page are converted by string concatenation, so id 15 and page 1 go out as "15"
        // and "1". statues and role are passed through unchanged.
        AppDataManager.getInstence().getNoticeApplyList(id+"",statues,page+"",role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<NoticeApplyListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<NoticeApplyListBean> noticeApplyListBeanBaseResponse) {
                        getView().showData(noticeApplyListBeanBaseResponse.getData());
                    }
                });
    }

    public void dealApply(String id, String announce_id, String status) {

        // All three arguments are sent as given, and the returned DealNoticeBean reaches
        // dealFinish only on success.
        AppDataManager.getInstence().dealNoticeApply(id,announce_id,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DealNoticeBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<DealNoticeBean> dealNoticeBeanBaseResponse) {
                        getView().dealFinish(dealNoticeBeanBaseResponse.getData());
                    }
                });
    }

}
