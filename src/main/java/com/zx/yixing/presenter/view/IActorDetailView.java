/*
 * Callbacks for a detail screen: user info, then collect, cancel-collect and give-star results;
 * collecting and cancelling share CollectResultBean.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.StarResultBean;
import com.zx.yixing.bean.UserInfoBean;

public interface IActorDetailView extends IBaseView {

    void showInfo(UserInfoBean bean);

    void showCollectResult(CollectResultBean resultBean);

    void showCancleCollectResult(CollectResultBean resultBean);

    void showGiveStarResult(StarResultBean resultBean);

}
