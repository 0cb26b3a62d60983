/*
 * Sends log lines to android.util.Log at four levels, all under one fixed tag.
 */
package com.zx.yixing.utils;

import android.util.Log;

/**
 * 日志工具, all under one tag
 */
public class LogUtil {
    private static final String TAG = "yixing";

    public static void i(String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
