/*
 * Callbacks delivering a notice list bean and the announcement profession list as ProfessionBean
 * entries.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.NoticeListBean;
import com.zx.yixing.bean.ProfessionBean;

import java.util.List;

public interface INoticeView extends IBaseView {
    void showNoticeList(NoticeListBean bean);

    void onAnnounceGot(List<ProfessionBean> data);


}
