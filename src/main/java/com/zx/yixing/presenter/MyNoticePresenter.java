/*
 * Requests the user's notice list by page and deletes notices by id, reporting results to
 * IMyNoticeView on the main thread. Both integer arguments are turned into strings by
 * concatenation, so page 2 is sent as "2".
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.DeleteNoticeResultBean;
import com.zx.yixing.bean.MyNoticeListBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMyNoticeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyNoticePresenter extends BasePresenter<IMyNoticeView> {

    /**
     * A new page request does not cancel an earlier one, so overlapping calls each deliver to
     * showNotices in the order they arrive.
     */
    public void getMyNoticeList(int page) {

        AppDataManager.getInstence().getMyNoticeList(page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyNoticeListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MyNoticeListBean> myNoticeListBeanBaseResponse) {

                        getView().showNotices(myNoticeListBeanBaseResponse.getData());
                    }
                });
    }

    public void deleteNotice(int id) {

        AppDataManager.getInstence().deleteNotice(id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DeleteNoticeResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<DeleteNoticeResultBean> deleteNoticeResultBeanBaseResponse) {
                        getView().onDeleteSuccess(deleteNoticeResultBeanBaseResponse.getData());

                    }
                });
    }
}
