/*
 * Callbacks delivering the notice list bean and the result of deleting a notice.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.DeleteNoticeResultBean;
import com.zx.yixing.bean.MyNoticeListBean;

public interface IMyNoticeView extends IBaseView {

    void showNotices(MyNoticeListBean bean);

    void onDeleteSuccess(DeleteNoticeResultBean bean);

}
