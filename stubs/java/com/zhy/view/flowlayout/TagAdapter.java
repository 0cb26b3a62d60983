// Working replacement for FlowLayout (not served by any registry): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies one tag view per item of a list for a TagFlowLayout. The list is kept (not copied):
 * after changing it, call notifyDataChanged() to rebuild the tags.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    /** The layout showing these tags, if any. */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.data = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    View viewAt(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }
}
