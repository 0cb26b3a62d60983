/*
 * Drives a notice detail screen: loading the notice, adding it to or removing it from collections,
 * and applying to it. Each action goes through AppDataManager and reports on the main thread.
 * Every method first checks the id and does nothing for a zero id, either the int 0 or the string
 * "0". No state is kept between calls.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ApplyNoticeResultBean;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.INoticeDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeDetailPresenter extends BasePresenter<INoticeDetailView> {

    public void getNoticeDetail(int id) {
        if (id != 0) {
            // The loading view is shown only after a nonzero id is confirmed, so a zero id leaves
            // the screen with neither a loading indicator nor a request.
            getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
            AppDataManager.getInstence().getNoticeDetail("" + id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<NoticeDetailBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<NoticeDetailBean> noticeDetailBeanBaseResponse) {

                            // The detail payload reaches showNotice as it arrives.
                            getView().showNotice(noticeDetailBeanBaseResponse.getData());
                        }
                    });
        }
    }


    /**
     * 收藏
     */
    public void collect(String id) {
        // TextUtils.equals treats null as different from "0", so a null id still produces a
        // request.
        if (!TextUtils.equals(id, "0")) {
            // The literal "NOTICE" is passed as the first argument. unCollect passes the same
            // literal, so both calls name the item the same way.
            AppDataManager.getInstence().collect("NOTICE", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> collectResultBeanBaseResponse) {
                            getView().showCollectResult(collectResultBeanBaseResponse.getData());
                        }
                    });
        }
    }

    /**
     * 取消收藏
     */
    public void unCollect(String id) {
        if (!TextUtils.equals(id, "0")) {
            AppDataManager.getInstence().unCollect("NOTICE", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> collectResultBeanBaseResponse) {
                            // A removal is reported through showCancleCollectResult, separately
                            // from showCollectResult, although both carry a CollectResultBean.
                            getView().showCancleCollectResult(collectResultBeanBaseResponse.getData());
                        }
                    });
        }
    }

    /**
     * 申请通告
     */
    public void applyNotice(String id,String role) {
        if (!TextUtils.equals(id, "0")) {
            // id and role are forwarded as given; only the id "0" is filtered out.
            AppDataManager.getInstence().applyNotice(id,role)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ApplyNoticeResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<ApplyNoticeResultBean> applyNoticeResultBeanBaseResponse) {
                            getView().showApplyResult(applyNoticeResultBeanBaseResponse.getData());
                        }
                    });
        }
    }


}
