// Working replacement for ImmersionBar 2.x (not served by any registry): only the members this app calls.
// Collects the chained options for one activity's window and applies them at init(): a dark
// (light-background) status bar font via SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on SDK >= 23, and
// keyboardEnable(true) as the adjustResize soft input mode.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {
    private final Activity activity;
    private boolean statusBarDarkFont;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** true: dark status bar icons/text (for a light status bar); false: the default light ones. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.statusBarDarkFont = isDarkFont;
        return this;
    }

    /** true: the window resizes for the soft keyboard (adjustResize); false leaves the mode as it is. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** Applies the options to the activity's window. */
    @SuppressWarnings("deprecation") // the flag and adjustResize are the SDK 23..28 way the app targets
    public void init() {
        // The library's init also makes the status bar transparent and lays content under it; this
        // stub changes only the light-status-bar flag and the soft input mode.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (statusBarDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        if (keyboardEnable) {
            int mode = window.getAttributes().softInputMode;
            int adjust = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | adjust);
        }
    }
}
