/*
 * Extends BaseMvpView rather than IBaseView and declares no methods.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.BaseMvpView;

public interface IMyAuthView extends BaseMvpView {

}
