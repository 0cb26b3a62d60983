/*
 * Starts WeChat Pay and Alipay payments for an order identified by dataId. Each flow first asks
 * the server, through AppDataManager, for payment data built from a PayRequestBean, then hands
 * that data to the matching SDK. Alipay's blocking payment call runs on a worker thread, and its
 * result map is posted to mHandler, which reports success or failure to the view. getAlipayPayInfo
 * must run before alipay because it stores the Activity that PayTask needs.
 */
package com.zx.yixing.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zx.yixing.App;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.PayRequestBean;
import com.zx.yixing.bean.PayResult;
import com.zx.yixing.bean.WechatPayInfoBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IPayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayPresenter extends BasePresenter<IPayView> {
    /**
     * Message code for Alipay results. handleMessage matches the literal 200, so the two values
     * must stay equal or results are ignored.
     */
    private int SDK_PAY_FLAG = 200;
    /**
     * Created once per presenter from the application context, so it holds no Activity.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(App.getAppContext(), null);

    //获取微信支付信息
    public void getWechatPayInfo(final int dataId, final String payWay) {
        // Body and order type are fixed strings; only dataId and payWay come from the caller. The
        // Alipay request is built the same way.
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setDataId(dataId);
        payRequestBean.setPayWay(payWay);
        payRequestBean.setBody("测试");
        payRequestBean.setOrderType("DESPOIT");
        AppDataManager.getInstence().getWechatPayInfo(payRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WechatPayInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<WechatPayInfoBean> wechatPayInfoBeanBaseResponse) {
                        wechatPay(wechatPayInfoBeanBaseResponse.getData());
                    }
                });
    }

    /**
     * 微信支付
     */
    public void wechatPay(WechatPayInfoBean wechatPayInfoBean) {
        // The app is registered before sendReq, with the same id that is set as request.appId.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wechatPayInfoBean.getPartnerId();
        request.prepayId = wechatPayInfoBean.getPrepayId();
        request.packageValue = wechatPayInfoBean.getPackageValue();
        request.nonceStr = wechatPayInfoBean.getNonceStr();
        request.timeStamp = wechatPayInfoBean.getTimeStamp();
        request.sign = wechatPayInfoBean.getSign();
        msgApi.sendReq(request);
    }

    //获取支付宝支付信息
    private Activity activity;
    /**
     * Stores the Activity that alipay later gives to PayTask. It stays held until the next call
     * replaces it.
     */
    public void getAlipayPayInfo(final int dataId, final String payWay,Activity activity){
        this.activity = activity;
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setDataId(dataId);
        payRequestBean.setPayWay(payWay);
        payRequestBean.setBody("测试");
        payRequestBean.setOrderType("DESPOIT");
        AppDataManager.getInstence().getAlipayPayInfo(payRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        alipay(stringBaseResponse.getData());
                    }
                });


    }

    public void alipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes paying, so it runs on payThread rather than
                // the main thread. Its result map is handed to mHandler in msg.obj.
                PayTask alipay = new PayTask(PayPresenter.this.activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * presenter. That thread must have a Looper, and if it is the main thread, the view callbacks
     * below run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getView().alipaySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        getView().alipayError();
                    }
                    break;
            }
        }
    };


}
