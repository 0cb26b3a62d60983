/*
 * Loads an actor's profile and lets the viewer collect, uncollect or give a star, each as one
 * network call whose payload goes to a matching IActorDetailView callback. An id of 0 is special:
 * getUserInfo turns it into an empty user id, while the three actions skip the request entirely.
 * Work runs on the io scheduler and results arrive on the main thread.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.StarResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IActorDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActorDetailPresenter extends BasePresenter<IActorDetailView> {
    public void getUserInfo(int userId) {
        // 0 becomes "" and any other id its decimal text; for example 42 gives "42".
        AppDataManager.getInstence().getUserInfo(userId == 0 ? "" : userId + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> reponse) {
                        getView().showInfo(reponse.getData());
                    }
                });
    }

    public void collect(String id) {
        // TextUtils.equals is null-safe, so a null id is not caught here and the request is still
        // made.
        if(!TextUtils.equals(id, "0")){
            // ARTIST fills the path type, so this posts to app/common/addcollect/ARTIST.
            AppDataManager.getInstence().collect("ARTIST", id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> reponse) {
                            getView().showCollectResult(reponse.getData());
                        }
                    });
        }
    }

    public void unCollect(String id) {
        if(!TextUtils.equals(id, "0")) {
            // Uses the same ARTIST type as collect, on the cancel path.
            AppDataManager.getInstence().unCollect("ARTIST", id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<CollectResultBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<CollectResultBean> reponse) {
                            getView().showCancleCollectResult(reponse.getData());
                        }
                    });
        }
    }

    public void giveStar(String userId) {
        if(!TextUtils.equals(userId, "0")) {
            // This observer is built without the view, unlike the other calls in this presenter.
            AppDataManager.getInstence().giveStar(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<StarResultBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<StarResultBean> reponse) {
                            getView().showGiveStarResult(reponse.getData());
                        }
                    });
        }
    }
}
