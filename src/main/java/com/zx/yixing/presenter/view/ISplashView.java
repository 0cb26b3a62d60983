/*
 * BaseMvpView callbacks: a long countdown value and two entry navigations.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.BaseMvpView;

public interface ISplashView extends BaseMvpView {
    void timeCountDown(long countDown) ;

    void enterLogin();

    void enterMain();


}
