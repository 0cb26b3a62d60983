// Working replacement for RollViewPager (not served by any registry): only the members this app calls.
package com.jude.rollviewpager;

/** Told which banner page (its real position, 0 .. getRealCount() - 1) was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
