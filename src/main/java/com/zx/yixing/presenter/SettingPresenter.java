/*
 * Binds ISettingView to BasePresenter and adds no behaviour of its own.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.ISettingView;

public class SettingPresenter extends BasePresenter<ISettingView> {
}
