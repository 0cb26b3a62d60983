/*
 * Base RxJava Observer for requests whose responses extend BaseResponse; subclasses implement
 * onSuccess and may override onDataFailure. An optional IBaseView ties the request to a screen:
 * onSubscribe gives it the Disposable, onNext shows the data view, and onError or onComplete
 * dismiss the loading view. onNext routes by response code: 0 and 1001 go to onSuccess, the
 * login-interceptor code clears the token and opens the login route, and any other code goes to
 * onDataFailure. Errors go to the static handleError, which picks a toast by throwable type.
 */
package com.zx.yixing.base;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.zx.yixing.App;
import com.zx.yixing.AppContants;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {

    /**
     * Null when built with the no-argument constructor; every use below is null-checked, so the
     * observer then only routes results and shows toasts.
     */
    private IBaseView mIBaseView;

    public BaseObserver(IBaseView iBaseView) {
        mIBaseView = iBaseView;
    }

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        //保存订阅
        if (mIBaseView != null) {
            mIBaseView.addDisposable(d);
        }
    }

    @Override
    public void onNext(@NonNull T response) {
        // Runs for every response code, including failures and the login case, before the switch
        // is reached.
        if (mIBaseView != null) {
            //成功，显示数据
            mIBaseView.showDataView();
        }
        LogUtil.d("onNext:" + response);
        switch (response.getCode()) {
            //根据返回值处理不同请求
            case 0:
                //登陆成功，或者其他可操作的成功
                onSuccess(response);
                break;
            case 1001:
                //还未设置档案，同样按成功处理
                onSuccess(response);
                break;
            // Case labels must be distinct constants, so this code cannot equal 0 or 1001.
            case AppContants.LOGIN_INTERCEPTOR:
                ToastUtils.showToast("登陆已失效，请重新登陆。");
                //账号异常，重新登陆
                toLogin();
                break;
            default:
                //请求失败，弹出吐司提示失败原因
                onDataFailure(response);
                break;
        }
    }

    /**
     * 跳转到档案设置界面
     */
    private void toSetArchives() {
        if (mIBaseView != null){
            mIBaseView.dissmissLoadingView();
        }
        ARouter.getInstance().build("/AROUTER/SetArchivesActivity")
                .withString("token", ShareUtil.getToken())
                .navigation();
    }

    private void toLogin() {
        ShareUtil.cleanToken();
        ARouter.getInstance().build("/AROUTER/LOGIN_ACTIVITY")
                .navigation();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtil.e("onError: " + e.toString());
        if (mIBaseView != null) {
            mIBaseView.dissmissLoadingView();
        }
        //处理一些错误，网络错误等等
        handleError(e, mIBaseView);
    }

    /**
     * In RxJava, onError and onComplete are exclusive terminal events, so exactly one of them
     * dismisses the loading view for a request.
     */
    @Override
    public void onComplete() {
        if (mIBaseView != null) {
            mIBaseView.dissmissLoadingView();
        }
    }

    /**
     * 成功的方法
     */
    public abstract void onSuccess(T response);

    /**
     * 请求数据失败
     */
    protected void onDataFailure(T response) {
        // msg may be null or empty; both cases fall back to the generic unknown-error toast.
        String msg = response.getMsg();
        LogUtil.w("request data but get failure:" + msg);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getAppContext(), "未知错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理常见的错误
     */
    public static void handleError(Throwable throwable, IBaseView iBaseView) {
        // The view is passed in because the method is static, and a null view only skips
        // showErrorView. Because && binds tighter than ||, the last clause reads as IOException
        // and not MalformedJsonException; the three named network exceptions are themselves
        // IOExceptions.
        if (throwable == null) {
            Toast.makeText(App.getAppContext(), "未知错误", Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable instanceof IOException && !(throwable instanceof MalformedJsonException)) {
            // Any IOException subclass but malformed JSON ends in this branch, and only here is the
            // error view shown.
            Toast.makeText(App.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
            if (iBaseView != null) {
                iBaseView.showErrorView();
            }
        } else if (throwable instanceof JsonSyntaxException
                || throwable instanceof NumberFormatException
                || throwable instanceof MalformedJsonException) {// 数据解析错误
            // MalformedJsonException arrives here only because the network branch excludes it.
            Toast.makeText(App.getAppContext(), "数据解析异常", Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof HttpException) {
            // The HTTP status code is appended to the text; for example, a 500 reply shows
            // 服务器错误500.
            Toast.makeText(App.getAppContext(), "服务器错误" + ((HttpException) throwable).code(), Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof NullPointerException) {
            // getMessage may be null, and string concatenation then appends "null".
            Toast.makeText(App.getAppContext(), "客户端异常" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getAppContext(), "未知错误", Toast.LENGTH_SHORT).show();
        }
    }
}
