// Working replacement for MarqueeView (not served by any registry): only the members this app calls.
package com.gongwen.marqueen.util;

import android.view.View;

/** Told which marquee item was tapped: its view, its data and its position in the data list. */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
