/*
 * Data-less callbacks reporting whether an Alipay payment succeeded or failed.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;

public interface IPayView extends IBaseView {
    void alipaySuccess() ;
    void alipayError() ;
}
