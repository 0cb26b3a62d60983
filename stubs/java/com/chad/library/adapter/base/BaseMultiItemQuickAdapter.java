// Working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
// An adapter whose rows take the layout registered with addItemType for each item's getItemType().
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int layoutFor(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // Here, an item type with no registered layout throws IllegalStateException; the library
        // looks up a missing layout id, so inflating the row fails instead.
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added with addItemType for item type " + viewType);
        }
        return layoutResId;
    }
}
