/*
 * Callbacks delivering an actor list bean and a profession list, on top of the IBaseView contract.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ActorListBean;
import com.zx.yixing.bean.ProfessionBean;

import java.util.List;

public interface ActorView extends IBaseView {
    void showList(ActorListBean bean);

    void onProfessionGot(List<ProfessionBean> data);
}
