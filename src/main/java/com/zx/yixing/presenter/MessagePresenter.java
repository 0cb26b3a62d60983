/*
 * Fetches the system messages in one request and shows them through the IMessageView. The call
 * runs on the IO scheduler and its result is delivered on the main thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.SysMsgBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<IMessageView> {
    public void getSysMsg() {
        // The observer is created without passing the view, unlike most presenters here. No
        // loading text is shown before the request.
        AppDataManager.getInstence().getSysMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SysMsgBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SysMsgBean> baseResponse) {
                        getView().showSysMsg(baseResponse.getData());
                    }
                });
    }
}
