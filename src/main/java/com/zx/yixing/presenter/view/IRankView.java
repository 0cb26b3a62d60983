/*
 * One callback delivering the rank entries as a list of RankBean.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.RankBean;

import java.util.List;

public interface IRankView extends IBaseView {
    void showRank(List<RankBean> data);
}
