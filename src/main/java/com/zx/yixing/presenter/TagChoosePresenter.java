/*
 * Binds ITagChooseView to BasePresenter and adds no behaviour of its own.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.ITagChooseView;

public class TagChoosePresenter extends BasePresenter<ITagChooseView> {
}
