/*
 * Binds the main view type to the presenter base with no requests of its own.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.IMainView;

public class MainPresenter extends BasePresenter<IMainView> {
}
