/*
 * Handles sign-in by phone and code, a pre-check of a phone number, and third-party login. Local
 * input checks show a toast and return before any request. The network calls run on the IO
 * scheduler and report to the ILoginView on the main thread. Call order is up to the view, though
 * login needs a code that sendCode asked the server to send.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.LoginBean;
import com.zx.yixing.bean.ThirdLoginBean;
import com.zx.yixing.bean.VerifyBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ILoginView;
import com.zx.yixing.utils.PhoneCheckUtil;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> {
    public void sendCode(String phone) {
        // An invalid number stops the method before the countdown starts or any request is made.
        boolean isPhoneValid = PhoneCheckUtil.isConnectNo(phone);
        if (!isPhoneValid) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        // The countdown starts as soon as the number passes the check and does not wait for the
        // server to confirm.
        getView().showCount();

        AppDataManager.getInstence().verify(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerifyBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<VerifyBean> data) {
                        ToastUtils.showCenterToast("验证码已发送");
                    }
                });
    }

    /**
     * Both fields are checked only for emptiness, phone first. Either one missing shows its toast
     * and ends the call.
     */
    public void login(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        AppDataManager.getInstence().login(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> data) {
                        // The LoginBean is passed to the view as received; this presenter stores
                        // nothing.
                        getView().onLoginSuccess(data.getData());
                    }
                });
    }

    public void checkLogin(String phone) {
        // Unlike the other requests here, this observer is built without the view argument. The
        // phone number is not checked locally before it is sent.
        AppDataManager.getInstence().checkLogin(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CheckLoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckLoginBean> baseResponse) {
                        getView().checkLoginResult(baseResponse.getData());
                    }
                });
    }

    public void thirdLogin(String authCode, String authType) {
        // thridLogin takes (authType, authCode), the reverse of this method's parameter order.
        AppDataManager.getInstence().thridLogin(authType, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ThirdLoginBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<ThirdLoginBean> data) {
                        // Besides the data, the response code is forwarded, so the view can branch
                        // on the server's result code.
                        getView().onThirdLoginSuccess(data.getData(), data.getCode());
                    }
                });
    }
}
