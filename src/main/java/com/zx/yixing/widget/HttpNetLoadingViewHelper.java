package com.zx.yixing.widget;

/**
 * Contract for a loading indicator: show, set text, hide, release.
 */
public interface HttpNetLoadingViewHelper {
    /**
     * 显示dialog
     */
    void showLoadingView();

    /**
     * 设置加载显示文字
     *
     * @param text 文字
     */
    void setLoadingText(String text);

    /**
     * 隐藏dialog
     */
    void dismissLoadingView();

    /**
     * 释放资源
     */
    void clearView();
}
