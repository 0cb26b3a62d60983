/*
 * Callbacks delivering a ProfessionBean list, a local detail bean, and the pull result as
 * PullLocalResultBean, parallel to IPullNoticeView.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullLocalResultBean;

import java.util.List;

public interface IPutLocalView extends IBaseView {
    void onDisDataGot(List<ProfessionBean> data);

    void showDetail(LocalDetailBean bean);

    void onPullSuccess(PullLocalResultBean bean);

}
