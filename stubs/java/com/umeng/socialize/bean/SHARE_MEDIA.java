// Plain stand-in for Umeng share's platform list (not served by any registry): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these four are defined here; Umeng's enum lists many more platforms.
     */
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
