/*
 * Binds the chat view type to the presenter base and adds no requests.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.IChatView;

public class ChatPresenter extends BasePresenter<IChatView> {
}
