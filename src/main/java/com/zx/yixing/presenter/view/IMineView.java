/*
 * Callbacks for the mine data bean and a local detail bean, delivered separately.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.MineDataBean;

public interface IMineView extends IBaseView {

    void onDataGot(MineDataBean bean);

    void showDetail(LocalDetailBean bean);
}
