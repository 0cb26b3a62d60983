// Working replacement for MarqueeView (not served by any registry): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Makes one single-line TextView per data item for a SimpleMarqueeView. */
public class SimpleMF<E extends CharSequence> {
    private final Context context;
    final List<E> data = new ArrayList<>();
    final List<TextView> views = new ArrayList<>();
    /** The marquee showing these items, refreshed when the data is replaced. */
    SimpleMarqueeView<E> marqueeView;

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> datas) {
        data.clear();
        views.clear();
        if (datas != null) {
            for (E item : datas) {
                TextView tv = new TextView(context);
                tv.setText(item);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                data.add(item);
                views.add(tv);
            }
        }
        if (marqueeView != null) {
            marqueeView.showItems();
        }
    }
}
