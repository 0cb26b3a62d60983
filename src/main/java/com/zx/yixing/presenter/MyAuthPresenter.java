/*
 * Presenter bound to IMyAuthView that adds no behaviour of its own.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.IMyAuthView;

public class MyAuthPresenter extends BasePresenter<IMyAuthView> {
}
