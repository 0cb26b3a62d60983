/*
 * Loads the system message list through AppDataManager and passes the response's SysMsgBean to
 * ISysMsgListView.showSysMsg. getSysMsg is the only entry point. The request runs on Schedulers.io
 * and the result is delivered on the Android main thread, with the observer built without a view
 * argument.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.SysMsgBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ISysMsgListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SysMsgListPresenter extends BasePresenter<ISysMsgListView>{

    public void getSysMsg(){
        AppDataManager.getInstence()
                .getSysMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SysMsgBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SysMsgBean> response) {
                        getView().showSysMsg(response.getData());
                    }
                });
    }
}
