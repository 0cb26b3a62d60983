// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// The refresh header: a line of text shown above the content while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setText("刷新中…");
        setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    /** Translate is the only style (see SpinnerStyle); returns this header for setRefreshHeader. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // The style argument is ignored here; in SmartRefreshLayout it sets how the header moves
        // while pulled.
        return this;
    }
}
