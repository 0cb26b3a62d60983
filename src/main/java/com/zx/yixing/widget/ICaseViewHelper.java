package com.zx.yixing.widget;

import android.content.Context;
import android.view.View;

/**
 * Contract for swapping a case layout, given as an id or a view, in for the data view and
 * restoring it.
 */
public interface ICaseViewHelper {
    /**
     * 获取当前加载视图
     *
     * @return 视图
     */
    View getCurrentView();

    /**
     * 还原视图
     */
    void restoreLayout();

    /**
     * get data view
     */
    View getDataView();

    /**
     * 传入加载视图
     */
    void showCaseLayout(int layoutId);

    /**
     * 传入加载视图
     */
    void showCaseLayout(View view);

    /**
     * 渲染
     * @param resource view resource
     * @return root
     */
    View inflate(int resource);
    /**
     * 获取context
     */
    Context getContext();


}
