/*
 * Callbacks delivering the profession list, the result of a pull request as PullNoticeResultBean,
 * and a notice detail bean.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullNoticeResultBean;

import java.util.List;

public interface IPullNoticeView extends IBaseView {
    void onAnnounceGot(List<ProfessionBean> data);

    void onPullSuccess(PullNoticeResultBean pullNoticeResultBean);

    void showNotice(NoticeDetailBean noticeDetailBean);


}
