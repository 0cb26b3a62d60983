/*
 * Shows short toasts through the application context from App, either at the system's default
 * position or centred on screen with zero offsets.
 */
package com.zx.yixing.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zx.yixing.App;

/**
 * 吐司工具
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
