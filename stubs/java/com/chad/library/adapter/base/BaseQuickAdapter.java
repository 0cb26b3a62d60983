// Working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
// A RecyclerView adapter over a List<T>: every row is the layout given to the constructor, bound by
// the subclass's convert(holder, item). While the list is empty and an empty view was set, that view
// is the one row (its own view type). A tap on a row reports its layout position to the
// OnItemClickListener, as the list last drew it.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** View type of the empty-view row; far away from any item type an app registers. */
    private static final int EMPTY_VIEW = 0x7fff0555;

    /** The RecyclerView's context, set by bindToRecyclerView and before rows are created and bound. */
    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private int emptyLayoutResId;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The adapter's own list (not a copy): changes to it show after a notify call. */
    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        boolean wasEmpty = data.isEmpty();
        data.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged(); // the empty-view row (if any) gives way to the items
        } else {
            notifyItemRangeInserted(data.size() - newData.size(), newData.size());
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding again, or to another RecyclerView, is accepted here; the library throws when the
        // adapter is already bound.
        mContext = recyclerView.getContext();
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** The layout is inflated into the RecyclerView when the empty row is created. */
    public void setEmptyView(int layoutResId) {
        // The library inflates the layout at once and throws unless bindToRecyclerView was called
        // first; here the layout is only inflated when the empty row is created, so no binding is
        // needed beforehand.
        emptyLayoutResId = layoutResId;
        emptyView = null;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        emptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Item view type of a data row; BaseMultiItemQuickAdapter takes it from the item. */
    int itemViewType(int position) {
        return 0;
    }

    /** Layout inflated for a row of this view type. */
    int layoutFor(int viewType) {
        return layoutResId;
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && (emptyView != null || emptyLayoutResId != 0);
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : itemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (emptyView == null) {
                emptyView = inflater.inflate(emptyLayoutResId, box, false);
            }
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView); // one view, one row
            }
            box.addView(emptyView);
            return newHolder(box);
        }
        View itemView = inflater.inflate(layoutFor(viewType), parent, false);
        final K holder = newHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }

    @SuppressWarnings("unchecked")
    private K newHolder(View view) {
        // The library builds a holder of the subclass K by reflection; here any K other than
        // BaseViewHolder itself fails with a ClassCastException wherever the holder is used as K.
        return (K) new BaseViewHolder(view); // the app's adapters all use BaseViewHolder itself as K
    }
}
