/*
 * Asks the server to return the deposit through AppDataManager and passes the ReturnDepositBean
 * from the response to IWalletView.success. returnDeposit takes no arguments, so nothing from the
 * caller goes into the request. The call runs on Schedulers.io and the result is delivered on the
 * Android main thread, with the observer built without a view argument.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ReturnDepositBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IWalletView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WalletPresenter extends BasePresenter<IWalletView> {

    public void returnDeposit(){
        AppDataManager.getInstence()
                .returnDeposit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReturnDepositBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReturnDepositBean> response) {
                        getView().success(response.getData());
                    }
                });
    }
}
