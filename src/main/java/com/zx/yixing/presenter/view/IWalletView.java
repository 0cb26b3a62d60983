/*
 * One callback receiving a ReturnDepositBean when the request succeeds.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ReturnDepositBean;

public interface IWalletView extends IBaseView {

    void success(ReturnDepositBean message) ;
}
