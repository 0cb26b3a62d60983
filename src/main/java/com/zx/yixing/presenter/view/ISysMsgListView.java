/*
 * One callback delivering a system message bean, same as IMessageView.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.SysMsgBean;

public interface ISysMsgListView extends IBaseView {
    void showSysMsg(SysMsgBean bean);

}
