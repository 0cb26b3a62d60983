/*
 * Callbacks for a local detail bean and for collect and cancel-collect results, both of which
 * arrive as CollectResultBean.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.LocalDetailBean;

public interface ILocalDetailView extends IBaseView {

    void showDetail(LocalDetailBean bean);

    void showCollectResult(CollectResultBean resultBean);

    void showCancleCollectResult(CollectResultBean resultBean);


}
