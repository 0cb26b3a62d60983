/*
 * One callback handing the apply bean to the implementer for display.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MyApplyBean;

public interface IMyApplyView extends IBaseView {

    void showApply(MyApplyBean bean);
}
