/*
 * Presenter bound to IMokaChooseView that adds no behaviour of its own.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.IMokaChooseView;

public class MoKaChoosePresenter extends
        BasePresenter<IMokaChooseView>{
}
