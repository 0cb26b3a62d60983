// Working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
// An item of a BaseMultiItemQuickAdapter: its type picks the row layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
