/*
 * Empty extension of IBaseView, declaring no callbacks of its own.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface IMokaChooseView extends IBaseView {
}
