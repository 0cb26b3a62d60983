/*
 * Declares no methods; implementers rely only on IBaseView.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface ISettingView extends IBaseView {

}
