/*
 * Loads the popular-content data in a single request, showing the loading text first, then
 * delivers the parsed HotBean to the HotView on the main thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.HotBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.HotView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HotPresenter extends BasePresenter<HotView> {
    public void getHotData() {
        // The loading text comes from the app resources through the application context, so it
        // does not depend on the view.
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        AppDataManager.getInstence().getHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HotBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<HotBean> data) {
                        getView().showHotData(data.getData());
                    }
                });
    }
}
