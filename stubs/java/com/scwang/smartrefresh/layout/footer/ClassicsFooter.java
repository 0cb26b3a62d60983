// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// The load-more footer: a line of text shown below the content while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setText("加载中…");
        setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    /** Translate is the only style (see SpinnerStyle); returns this footer for setRefreshFooter. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // The style argument is ignored here; in SmartRefreshLayout it sets how the footer moves
        // while pulled.
        return this;
    }
}
