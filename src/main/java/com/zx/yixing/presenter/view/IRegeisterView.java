/*
 * Registration callbacks: count display, third-party login, check-login result and success;
 * onThirdLoginSuccess here takes no int type, unlike ILoginView.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.ThirdLoginBean;

public interface IRegeisterView extends IBaseView {
    void showCount();

    void onThirdLoginSuccess(ThirdLoginBean bean);

    void checkLoginResult(CheckLoginBean checkLoginBean);

    void success();
}
