// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// How header and footer move: Translate (laid out above / below the content, pushing it) is the
// one style this app uses, and the one SmartRefreshLayout here implements.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate is defined here; SmartRefreshLayout also offers Scale, FixedBehind and
     * FixedFront.
     */
    Translate
}
