/*
 * One callback delivering a system message bean to the implementer.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.SysMsgBean;

public interface IMessageView extends IBaseView {
    void showSysMsg(SysMsgBean bean) ;

}
