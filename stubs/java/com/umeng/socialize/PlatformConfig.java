// Plain stand-in for Umeng share's PlatformConfig (not served by any registry): keeps each
// platform's app key and secret as the app sets them at start.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        // The keys are kept and never read here; with Umeng they identify the app to each
        // platform's SDK.
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }

    public static void setAlipay(String appId) {
        KEYS.put("ALIPAY", new String[]{appId});
    }
}
