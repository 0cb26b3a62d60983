// Working replacement for RollViewPager (not served by any registry): only the members this app calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager filling this view, paged by a LoopPagerAdapter so that swiping past the
 * last page shows the first again (and the other way round). It does not auto-play: the app never
 * asks for it. A tap on the shown page reports that page's real position to the
 * OnItemClickListener (the adapter routes page taps here through performClick()).
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private OnItemClickListener itemClickListener;

    /** When the adapter's data changes, the banner starts again from the first real page. */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showRealPage(0);
        }
    };

    /**
     * The attrs go only to FrameLayout, unlike the library's RollPagerView, which reads its own
     * attributes such as the play delay and the hint settings from them and draws page-indicator
     * dots over the banner; this replacement reads none of those attributes and draws no dots.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recentreIfNearEdge();
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int real = adapter == null ? 0 : adapter.getRealCount();
                if (itemClickListener != null && real > 0) {
                    itemClickListener.onItemClick(pager.getCurrentItem() % real);
                }
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            showRealPage(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The pager inside; its current item is a virtual position (real position = item % real count). */
    public ViewPager getViewPager() {
        return pager;
    }

    /** Shows real page {@code realPosition} from the copy in the middle of the virtual range. */
    private void showRealPage(int realPosition) {
        int real = adapter == null ? 0 : adapter.getRealCount();
        if (real == 0) {
            return;
        }
        int middle = (adapter.getCount() / 2) / real * real;
        pager.setCurrentItem(middle + realPosition % real, false);
    }

    /** The virtual range is long but finite: near either end, jump back to the same page mid-range. */
    private void recentreIfNearEdge() {
        int real = adapter == null ? 0 : adapter.getRealCount();
        if (real <= 1) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current < real || current >= adapter.getCount() - real) {
            showRealPage(current % real);
        }
    }
}
