/*
 * Application subclass that, at process start, stores the application context in a static field,
 * then configures Umeng, the JMessage IM client, share platform keys, Fresco and ARouter, and
 * finally installs a custom crash handler. getAppContext returns that stored context and is null
 * until onCreate has run. The App instance registers itself for JMessage events, so tapping a
 * message notification opens the chat screen through ARouter.
 */
package com.zx.yixing;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.zx.yixing.AppContants.ARouterUrl;
import com.zx.yixing.AppContants.IntentKey;
import com.zx.yixing.AppContants.ThridKey;
import com.zx.yixing.utils.CustomCrashHandler;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ShareUtil;

// 程序自定义Application类
public class App extends MultiDexApplication {
    private static Context mAppContext;

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler setup at the end reads this through getAppContext, so this assignment
        // must stay ahead of it.
        mAppContext = getApplicationContext();
        MultiDex.install(this);

        initUmeng();
        initJpush();
        initThirdKey();
        initFresco();
        initARouter();

        CustomCrashHandler customCrashHandler = CustomCrashHandler.getInstance();
        customCrashHandler.setCustomCrashHanler(getAppContext());
    }

    private void initJpush() {
        JMessageClient.setDebugMode(true);
        JMessageClient.init(this);

        // Logs in only when both saved credentials are non-empty; the callback passes the result
        // code and message, concatenated, to LogUtil.i.
        if (!TextUtils.isEmpty(ShareUtil.getJpush_name()) &&
                !TextUtils.isEmpty(ShareUtil.getJpush_pass())) {
            JMessageClient.login(ShareUtil.getJpush_name(), ShareUtil.getJpush_pass(),
                    new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    LogUtil.i(i + "" + s);
                }
            });
        }

        // Registers this App as an event receiver; onEvent(NotificationClickEvent) below handles
        // notification taps.
        JMessageClient.registerEventReceiver(this);
    }

    // 消息推送点击事件
    public void onEvent(NotificationClickEvent event) {
        // An empty target ID skips navigation; otherwise the ID goes to the chat route under
        // chat_name_key.
        if (!TextUtils.isEmpty(event.getMessage().getTargetID())) {
            ARouter.getInstance().build(ARouterUrl.ChatActivity)
                    .withString(IntentKey.chat_name_key, event.getMessage().getTargetID())
                    .navigation();
        }
    }

    private void initThirdKey() {
        PlatformConfig.setWeixin(ThridKey.wechat_key, ThridKey.wechat_sign);
        PlatformConfig.setSinaWeibo(ThridKey.weibo_key, ThridKey.weibo_sign, AppContants.shareUrl);
        PlatformConfig.setQQZone(ThridKey.qq_key, ThridKey.qq_sign);
        PlatformConfig.setAlipay(ThridKey.alipay_key);
    }

    private void initUmeng() {
        UMConfigure.init(this, ThridKey.Umeng_key, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 友盟的统计
        UMConfigure.setLogEnabled(true);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    private void initFresco() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so together with
        // downsampling it roughly halves decoded bitmap memory.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
         .setDownsampleEnabled(true)
         .setResizeAndRotateEnabledForNetwork(true)
         .setBitmapsConfig(Bitmap.Config.RGB_565)
         .build();
        Fresco.initialize(this, config);
    }

    private void initARouter() {
        ARouter.init(this);
    }
}
