/*
 * Callbacks for a notice detail screen: the notice itself, the apply result, and collect and
 * cancel-collect results, the last two sharing CollectResultBean.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ApplyNoticeResultBean;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.NoticeDetailBean;

public interface INoticeDetailView extends IBaseView {

    void showNotice(NoticeDetailBean noticeDetailBean);

    void showApplyResult(ApplyNoticeResultBean applyNoticeResultBean);

    void showCancleCollectResult(CollectResultBean resultBean);

    void showCollectResult(CollectResultBean resultBean);


}
