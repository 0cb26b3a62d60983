/*
 * Loads one page of the user's collected items of a given type and hands the parsed page to the
 * ICollectionView. The request runs on the IO scheduler and the result is delivered on the main
 * thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.MyCollectionBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ICollectionView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter<ICollectionView> {
    public void getData(String page, String type) {
        // The arguments are reordered to (type, page) and the page size is fixed at "20", so
        // getData("2", "ACTOR") asks for the second page of twenty items of that type.
        AppDataManager.getInstence().getCollection(type, page, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyCollectionBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MyCollectionBean> data) {
                        // The page data goes to the view as received, with no merging with earlier
                        // pages.
                        getView().showCollection(data.getData());
                    }
                });
    }
}
