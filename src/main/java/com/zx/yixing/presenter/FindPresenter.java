/*
 * Feeds a discovery screen with two requests: the category list for "DISCOVERY" and a filtered
 * local list driven by an ActorQueryBean. Only the local-list query keeps state, a Disposable for
 * the request in flight, so that repeated queries such as filter changes cancel the earlier one.
 * Both requests run on the IO scheduler and report to the IFindView on the main thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.LocalListBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IFindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FindPresenter extends BasePresenter<IFindView> {
    /** The list request in flight; a newer one replaces it, so its answer is not appended. */
    private Disposable mListRequest;

    public void getTypeData() {
        // The category key "DISCOVERY" is fixed, and the resulting list reaches the view through
        // onAnnounceDataGot.
        AppDataManager.getInstence().getProfession("DISCOVERY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> data) {
                        getView().onAnnounceDataGot(data.getData());
                    }
                });
    }

    /**
     * The loading text is shown before the query. body is passed to getLocalList unchanged, and a
     * query still pending is dropped.
     */
    public void getlocal(ActorQueryBean body) {
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        // A finished request's Disposable stays in the field. Disposing a completed chain has no
        // effect, so the check only needs to guard the first call.
        if (mListRequest != null) {
            mListRequest.dispose();
        }
        // doOnSubscribe sits after observeOn, so the field is assigned on the calling thread while
        // subscribe runs, before getlocal returns. A second call made right away can therefore
        // already cancel the first request.
        AppDataManager.getInstence().getLocalList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mListRequest = disposable)
                .subscribe(new BaseObserver<BaseResponse<LocalListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<LocalListBean> data) {
                        // Only a request that was not disposed reaches this point, so the view
                        // receives the answer to the latest query.
                        getView().showLocalData(data.getData());
                    }
                });
    }
}
