/*
 * Marker interface that adds no methods beyond IBaseView.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface IChatView extends IBaseView {

}
