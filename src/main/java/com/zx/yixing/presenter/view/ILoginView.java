/*
 * Login callbacks: a count display, password login, third-party login with an int type argument,
 * and a check-login result.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.LoginBean;
import com.zx.yixing.bean.ThirdLoginBean;

public interface ILoginView extends IBaseView {
    void showCount();

    void onLoginSuccess(LoginBean loginBean);

    void onThirdLoginSuccess(ThirdLoginBean loginBean, int type);

    void checkLoginResult(CheckLoginBean checkLoginBean);

}
