/*
 * Fetches screen data through AppDataManager and passes the data field of each response to the
 * view. Both requests run on the IO scheduler and report on the Android main thread, so the view
 * callbacks run on the UI thread. No state is kept, so the two methods can be called in any order.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.MineDataBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMineView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<IMineView> {


    public void getMineData() {

        AppDataManager.getInstence().getMineData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MineDataBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MineDataBean> mineDataBeanBaseResponse) {

                        // Only the success callback is overridden here, and onDataGot receives the
                        // data field as it arrives.
                        getView().onDataGot(mineDataBeanBaseResponse.getData());
                    }
                });
    }


    public void getLocalDetail() {

        AppDataManager.getInstence().getLocalDetail("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LocalDetailBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<LocalDetailBean> localDetailBeanBaseResponse) {

                        // This follows the same pattern as getMineData: the detail payload reaches
                        // showDetail on the main thread.
                        getView().showDetail(localDetailBeanBaseResponse.getData());

                    }
                });
    }
}
