/*
 * Declares the callbacks for a notice-application screen: one shows the loaded application list,
 * the other reports the result of handling an application.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.DealNoticeBean;
import com.zx.yixing.bean.NoticeApplyListBean;

public interface IMyNoticeRoleView extends IBaseView {
    void showData(NoticeApplyListBean data);
    void dealFinish(DealNoticeBean bean);
}
