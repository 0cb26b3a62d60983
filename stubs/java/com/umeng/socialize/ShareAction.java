// Plain stand-in for Umeng share's ShareAction (not served by any registry): lets the app's code run;
// only the members this app calls. open() shows a plain dialog of the display list's platforms; picking
// one reports onStart then onResult (nothing is sent anywhere); cancelling reports onCancel(null), since
// no platform was picked.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Kept only: nothing is sent. */
    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms.clone();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        final SHARE_MEDIA[] platforms = displayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = label(platforms[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.onStart(platforms[which]);
                        // onError is never reported here; with Umeng, onResult comes after the
                        // platform's app reports back.
                        callback.onResult(platforms[which]);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel(null);
                })
                .show();
    }

    private static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ: return "QQ";
            case WEIXIN: return "微信";
            case WEIXIN_CIRCLE: return "微信朋友圈";
            case SINA: return "新浪微博";
            default: return platform.name();
        }
    }
}
