/*
 * Single callback through which the hot data bean reaches the view.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.HotBean;

public interface HotView extends IBaseView {
    void showHotData(HotBean bean);
}
