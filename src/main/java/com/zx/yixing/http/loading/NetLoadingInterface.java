/*
 * Lets a screen show a loading view, with or without a message, hide it and release it.
 */
package com.zx.yixing.http.loading;

/**
 * 类描述： 网络加载时的进度条控制
 */

public interface NetLoadingInterface {
    void showLoadingView();
    void showLoadingView(String msg);
    void dissLoadingView();
    void releaseView();
}
