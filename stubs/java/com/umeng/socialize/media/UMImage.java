// Plain stand-in for Umeng share's image media (not served by any registry): only the constructor this
// app calls; the url is kept, nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
