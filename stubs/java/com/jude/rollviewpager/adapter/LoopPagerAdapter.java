// Working replacement for RollViewPager (not served by any registry): only the members this app calls.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pages for a RollPagerView. Subclasses build the page for a real position
 * (0 .. getRealCount() - 1); this adapter repeats those pages many times over so the banner can
 * be swiped round in a loop. notifyDataSetChanged() (inherited) re-pages the banner.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /** How many times the real pages are repeated when there is more than one. */
    private static final int COPIES = 300;

    private final RollPagerView banner;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.banner = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * COPIES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getView(container, position % getRealCount());
        // A tap on a page is a tap on the banner, which reports the shown page.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.performClick();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt from the data after every change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
