/*
 * Converts dp to pixels and reads the screen size from display metrics. A null context falls back
 * to the system's metrics, so these calls work before the app context is ready.
 */
package com.zx.yixing.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zx.yixing.App;

/**
 * dp to px and screen size, in pixels.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel. Uses the app's display metrics, or the system ones before
     * the app context exists.
     */
    public static int dip2px(float dpValue) {
        float scale = getMetrics(App.getAppContext()).density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }
}
