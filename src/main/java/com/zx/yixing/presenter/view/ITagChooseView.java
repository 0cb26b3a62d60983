/*
 * Empty extension of IBaseView; no screen-specific callbacks are declared.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface ITagChooseView extends IBaseView {
}
