// Plain stand-in for Umeng share's UMShareConfig (not served by any registry).
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        // Read nowhere here; with Umeng it decides whether getPlatformInfo asks for a fresh
        // authorization each time.
        needAuthOnGetUserInfo = need;
    }
}
