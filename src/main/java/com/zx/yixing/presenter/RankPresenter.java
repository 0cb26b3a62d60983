/*
 * Loads a ranking list for the given type and passes it to the view. The request runs on the io
 * scheduler and calls back on the main thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.RankBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IRankView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RankPresenter extends BasePresenter<IRankView> {
    public void getRank(String type) {
        // The loading view is shown before the request starts. The type string goes to the data
        // layer as given, with no check.
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        AppDataManager.getInstence().getRank(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<RankBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<RankBean>> response) {
                        getView().showRank(response.getData());
                    }
                });
    }
}
