/*
 * Callbacks for showing a count and signalling success; neither carries data.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface IFindPassView extends IBaseView {

    void showCount();

    void success();
}
