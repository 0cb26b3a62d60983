/*
 * Runs the password-reset flow: it checks the phone number and requests a verification code, then
 * checks that the form fields are present and submits the reset. Input problems are reported with
 * toasts and the method returns early without any network call. Requests run on the IO scheduler
 * and report to the IFindPassView on the main thread.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.FindPassBean;
import com.zx.yixing.bean.VerifyBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IFindPassView;
import com.zx.yixing.utils.PhoneCheckUtil;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindPassPresenter extends BasePresenter<IFindPassView> {
    public void sendCode(String phone) {
        // If PhoneCheckUtil rejects the number, the method stops here, so neither the countdown
        // nor the request starts.
        boolean isPhoneValid = PhoneCheckUtil.isConnectNo(phone);
        if (!isPhoneValid) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        // The countdown starts before the code request is sent, so it keeps running even if that
        // request then fails.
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
     * Only emptiness is checked here, in the order phone, code, password; the first empty field
     * produces its toast and stops the method. The phone format is not validated in this step.
     */
    public void find(String phone, String pass, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        // findPass takes (phone, code, pass), so the code and password swap places compared with
        // this method's parameters.
        AppDataManager.getInstence().findPass(phone, code, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FindPassBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<FindPassBean> data) {
                        // The FindPassBean payload is ignored; the view only learns that the reset
                        // succeeded.
                        getView().success();
                    }
                });
    }
}
