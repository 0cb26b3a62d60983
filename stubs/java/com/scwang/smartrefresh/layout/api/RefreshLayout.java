// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// What the refresh listeners receive (SmartRefreshLayout implements it); the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; SmartRefreshLayout's interface declares calls such as finishRefresh.
 */
public interface RefreshLayout {
}
