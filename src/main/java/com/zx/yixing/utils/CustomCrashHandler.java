/*
 * Process-wide handler for uncaught exceptions, kept as one shared instance. Once
 * setCustomCrashHanler has installed it, every uncaught exception is logged with its thread name
 * and stack trace and then passed to the handler that was there before.
 */
package com.zx.yixing.utils;

import android.content.Context;

/**
 * 全局异常捕获: logs an uncaught exception, then hands it on to the default handler.
 */
public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CustomCrashHandler INSTANCE = new CustomCrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CustomCrashHandler() {
    }

    public static CustomCrashHandler getInstance() {
        return INSTANCE;
    }

    public void setCustomCrashHanler(Context context) {
        // The check stops a second call from saving this handler as its own default, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("uncaught in " + thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        // Passing the exception on lets the earlier handler end the process as usual; with no
        // earlier handler it is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
