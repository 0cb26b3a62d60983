/*
 * Hides the soft keyboard for whichever view in the activity has focus.
 */
package com.zx.yixing.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统工具
 */
public class SystemTool {

    /**
     * 隐藏软键盘 of the view that has the focus
     */
    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
