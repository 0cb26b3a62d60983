/*
 * Loads notice categories and filtered notice lists for INoticeView. getTypeData is a one-off
 * request. getNoticeData keeps the subscription of its latest request in mListRequest, so each new
 * query cancels the previous one before starting.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.NoticeListBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.INoticeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NoticePresenter extends BasePresenter<INoticeView> {
    /** The list request in flight; a newer one replaces it, so its answer is not appended. */
    private Disposable mListRequest;



    //通告
    public void getTypeData() {

        // The literal "ANNOUNCE" is the category argument. The returned list goes to onAnnounceGot
        // unchanged, and no earlier request is cancelled.
        AppDataManager.getInstence().getProfession("ANNOUNCE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> listBaseResponse) {

                        getView().onAnnounceGot(listBaseResponse.getData());
                    }
                });
    }

    /**
     * Shows the loading view before every query. The query bean is sent unchanged, a query still
     * pending is dropped, and the list arrives in showNoticeList.
     */
    public void getNoticeData(ActorQueryBean queryBean) {
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        // Disposing first means an older query that answers late cannot reach showNoticeList after
        // a newer one. The field stays set after a request completes, and disposing a finished
        // subscription has no effect.
        if (mListRequest != null) {
            mListRequest.dispose();
        }

        // doOnSubscribe stores the disposable as soon as the chain is subscribed, before any
        // response arrives, so a call made right after this one can cancel it.
        AppDataManager.getInstence().getNoticeList(queryBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mListRequest = disposable)
                .subscribe(new BaseObserver<BaseResponse<NoticeListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<NoticeListBean> noticeListBeanBaseResponse) {

                        getView().showNoticeList(noticeListBeanBaseResponse.getData());
                    }
                });
    }
}
