// Working replacement for FlowLayout (not served by any registry): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag toggles its selection (shown with the tag
 * view's selected state): with a max count of 1 a tap moves the selection, with a larger max count
 * taps beyond it are ignored, and a negative max count (the default) means no limit. Each change is
 * reported to the OnSelectListener, and every tap to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new TreeSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    /**
     * The attributes go only to FlowLayout here, so a max_select attribute set in XML is ignored
     * and the limit stays -1 until setMaxSelectCount is called, unlike the library, which reads it
     * in its constructor.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        if (count >= 0 && selected.size() > count) {
            for (int position : selected) {
                getChildAt(position).setSelected(false);
            }
            selected.clear();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /** Rebuilds the tags from the adapter; the selection starts empty. */
    void showTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's view is added directly as the child, whereas the library wraps each
            // tag in a TagView.
            View tag = adapter.viewAt(this, i);
            ViewGroup oldParent = (ViewGroup) tag.getParent();
            if (oldParent != null) {
                oldParent.removeView(tag);
            }
            tag.setSelected(false);
            final int position = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        boolean changed = true;
        if (selected.remove(position)) {
            tag.setSelected(false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            getChildAt(old).setSelected(false);
            selected.clear();
            selected.add(position);
            tag.setSelected(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            tag.setSelected(true);
        } else {
            changed = false;
        }
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(new TreeSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
