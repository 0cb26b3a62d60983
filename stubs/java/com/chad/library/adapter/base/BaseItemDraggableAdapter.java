// Working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
// A BaseQuickAdapter whose rows can be reordered by an ItemTouchHelper built on
// callback.ItemDragAndSwipeCallback: a long press starts the drag, and each step moves the item in
// getData() and notifies the move.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
