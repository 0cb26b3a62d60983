/*
 * Callbacks delivering local listing data and the announcement profession list, the latter as
 * ProfessionBean entries.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.LocalListBean;
import com.zx.yixing.bean.ProfessionBean;

import java.util.List;

public interface IFindView extends IBaseView {

    void showLocalData(LocalListBean localListBean);

    void onAnnounceDataGot(List<ProfessionBean> data);
}
