/*
 * Drives registration and login checks: sending a verification code, checking an account,
 * registering with a phone and code, and logging in with a third-party account. Where a method
 * validates input, bad input gets a toast and no request. Otherwise the method calls the
 * AppDataManager singleton on the io scheduler and reports back to the view on the main thread.
 * The methods share no fields.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.RegisterBean;
import com.zx.yixing.bean.ThirdLoginBean;
import com.zx.yixing.bean.VerifyBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IRegeisterView;
import com.zx.yixing.utils.PhoneCheckUtil;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<IRegeisterView> {
    //获取验证码
    public void sendCode(String phone){
        // An invalid phone number gets a toast and no request. For a valid one, the countdown
        // starts before the request is sent, so it keeps running even if sending the code fails.
        if(!PhoneCheckUtil.isConnectNo(phone)){
            ToastUtils.showToast("请输入正确的手机号");
        }else {
            getView().showCount();
            AppDataManager.getInstence().verify(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<VerifyBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<VerifyBean> response) {
                            ToastUtils.showCenterToast("验证码已发送");
                        }
                    });
        }

    }

    public void checkLogin(String account){
        // Unlike the other observers in this class, this one is built without the view.
        AppDataManager.getInstence().checkLogin(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CheckLoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckLoginBean> response) {
                        getView().checkLoginResult(response.getData());
                    }
                });
    }

    public void register(String phone, String code, String releationId, String type, String name, String img){
        // The phone is only checked for emptiness here, not for format as in sendCode. An empty
        // code also stops the request.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入手机号");
        }else if (TextUtils.isEmpty(code)){
            ToastUtils.showToast("请输入验证码");
        }else {
            AppDataManager.getInstence().register(phone,"",code,releationId,type,name,img)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RegisterBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<RegisterBean> response) {
                            // The response data is not used; the view is only told that
                            // registration succeeded.
                            getView().success();
                        }
                    });
        }

    }

    public void thirdLogin(String uid,String authType){
        // The arguments go to the data layer in the order authType, then uid, which is the reverse
        // of this method's parameter order.
        AppDataManager.getInstence().thridLogin(authType,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ThirdLoginBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<ThirdLoginBean> response) {
                        getView().onThirdLoginSuccess(response.getData());
                    }
                });
    }
}
