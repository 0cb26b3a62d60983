// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// Refresh plus load-more: onLoadmore is called when the user pulls the content up from its bottom
// and releases past the threshold.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
