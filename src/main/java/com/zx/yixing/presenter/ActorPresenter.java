/*
 * Loads the profession list and actor search results for an ActorView, keeping only the newest
 * list request alive. Each list query shows the loading view, cancels the previous query and
 * records the new subscription, so answers to a stale query never reach showList.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ActorListBean;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ActorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActorPresenter extends BasePresenter<ActorView> {
    /** The list request in flight; a newer one replaces it, so its answer is not appended. */
    private Disposable mListRequest;

    public void getTypeData() {
        AppDataManager.getInstence().getProfession("PROFESSION").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> reponse) {
                        getView().onProfessionGot(reponse.getData());
                    }
                });
    }

    public void getActorList(ActorQueryBean actorQueryBean) {
        // The loading text comes from the app's string resources, read through the application
        // context.
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        // Dispose before starting: a disposed earlier query delivers nothing more, so results
        // cannot arrive out of order. Disposing one that has already finished does nothing.
        if (mListRequest != null) {
            mListRequest.dispose();
        }
        // Stores the new handle at subscribe time so that the next call can cancel this one.
        AppDataManager.getInstence().getActList(actorQueryBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mListRequest = disposable)
                .subscribe(new BaseObserver<BaseResponse<ActorListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<ActorListBean> actorListBeanBaseResponse) {
                        getView().showList(actorListBeanBaseResponse.getData());
                    }
                });
    }
}
