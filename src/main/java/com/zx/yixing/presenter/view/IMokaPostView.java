/*
 * One callback receiving the result bean after a successful submit.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MokaPostResultBean;

public interface IMokaPostView extends IBaseView {
    void submitSuccess(MokaPostResultBean resultBean);
}
