/*
 * Drives the splash screen. After a one-second delay it routes to the main or login screen based
 * on the saved login state, and meanwhile it pushes a countdown value to the view. Both
 * subscriptions are registered through addDisposable.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.presenter.view.ISplashView;
import com.zx.yixing.utils.ShareUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<ISplashView> {

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Waits one second, then chooses a screen from the saved login state on the main thread.
        // Subscribing also starts countDown.
        addDisposable(Observable.just(true)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> countDown())
                .subscribe(isLogin -> {
                    // The emitted value is ignored. The login state is read from ShareUtil at
                    // routing time, one second after autoLogin was called.
                    if (ShareUtil.isLogin()) {
                        getView().enterMain();
                    } else {
                        getView().enterLogin();
                    }
                }));
    }

    /**
     * 开屏倒计时
     */
    private void countDown() {
        // intervalRange(1, 1, 0, 1, SECONDS) emits a single value, 1, with no initial delay. The
        // map turns it into 1 - 1 = 0, so the view receives timeCountDown(0) once.
        addDisposable(Observable.intervalRange(1, 1, 0, 1, TimeUnit.SECONDS)
                .map(aLong -> 1 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getView().timeCountDown(aLong);
                }));
    }
}
