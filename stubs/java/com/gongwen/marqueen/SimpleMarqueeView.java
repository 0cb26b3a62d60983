// Working replacement for MarqueeView (not served by any registry): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

/**
 * Shows the SimpleMF's text items one at a time, flipping to the next (sliding up) every
 * flip interval between startFlipping() and stopFlipping() (both inherited from ViewFlipper).
 * A tap reports the shown item to the OnItemClickListener.
 */
public class SimpleMarqueeView<E extends CharSequence> extends ViewFlipper {
    private SimpleMF<E> factory;
    private OnItemClickListener<TextView, E> itemClickListener;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShownItem();
            }
        });
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        if (this.factory != null) {
            this.factory.marqueeView = null;
        }
        this.factory = factory;
        factory.marqueeView = this;
        showItems();
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> listener) {
        this.itemClickListener = listener;
    }

    /** Replaces the children with the factory's views, showing the first. */
    void showItems() {
        removeAllViews();
        for (TextView tv : factory.views) {
            ViewGroup oldParent = (ViewGroup) tv.getParent();
            if (oldParent != null) {
                oldParent.removeView(tv);
            }
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single item stays still instead of sliding in over itself.
        boolean animate = factory.views.size() > 1;
        setInAnimation(animate ? slide(1f, 0f) : null);
        setOutAnimation(animate ? slide(0f, -1f) : null);
    }

    /** With no items there is nothing to flip to: an empty marquee stays still, as on a device. */
    @Override
    public void showNext() {
        if (getChildCount() > 0) {
            super.showNext();
        }
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    private void reportShownItem() {
        if (itemClickListener == null || factory == null || getChildCount() == 0) {
            return;
        }
        int position = getDisplayedChild();
        itemClickListener.onItemClickListener((TextView) getCurrentView(), factory.data.get(position), position);
    }
}
