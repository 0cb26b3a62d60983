/*
 * Serves a detail screen: it loads one item by its numeric id and lets the user collect or
 * uncollect it under the fixed object type "AMBITUS". The view is told the outcome through
 * showDetail, showCollectResult or showCancleCollectResult. All requests run on the IO scheduler
 * and report on the main thread, and the presenter holds no state between calls.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ILocalDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LocalDetailPresenter extends BasePresenter<ILocalDetailView> {
    public void getLocalDetail(int id) {
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        // An id of 0 is sent as an empty string and any other value as its decimal text, so 0
        // becomes "" and 57 becomes "57".
        AppDataManager.getInstence().getLocalDetail(id == 0 ? "" : id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LocalDetailBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<LocalDetailBean> data) {
                        getView().showDetail(data.getData());
                    }
                });
    }

    public void collect(String objid) {
        // The request is skipped only for the exact string "0". A null objid is not equal to "0",
        // so it is still sent.
        if (!TextUtils.equals(objid, "0")) {
            AppDataManager.getInstence().collect("AMBITUS", objid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> data) {
                            // The CollectResultBean is handed over unchanged, and the view decides
                            // how to show the new state.
                            getView().showCollectResult(data.getData());
                        }
                    });
        }
    }

    public void unCollect(String objid) {
        // The same "0" guard as in collect applies here; for "0" nothing happens and the view gets
        // no callback.
        if (!TextUtils.equals(objid, "0")) {
            AppDataManager.getInstence().unCollect("AMBITUS", objid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> data) {
                            // The cancel result goes to its own view callback, so the view can
                            // tell a collect from an uncollect.
                            getView().showCancleCollectResult(data.getData());
                        }
                    });
        }
    }
}
