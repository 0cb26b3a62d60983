/*
 * Changes a TabLayout after layout so each tab's indicator line matches its text width. It clears
 * each tab's padding and adds fixed left and right margins, so the cell shrinks to its content.
 */
package com.zx.yixing.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 指示线宽度: spaces the tabs apart, so that each tab's indicator line is as wide as its text
 * rather than the whole cell.
 */
public class TabLayoutIndicatorLineUtil {

    public static void reflex(final TabLayout tabLayout) {
        // Posting waits until the TabLayout has created its tab views; before that the strip may
        // have no children.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tab strip that draws the indicator is the TabLayout's only child.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                // 10 dp on each side, about 20 px per side at density 2.
                int margin = DensityUtil.dip2px(10);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    // Without padding the tab cell, and so the indicator under it, is only as wide
                    // as its text.
                    tabView.setPadding(0, 0, 0, 0);
                    // Tab views sit in a LinearLayout strip, which is why their params can be cast
                    // to LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                }
            }
        });
    }
}
