/*
 * Start screen that hands control to its presenter: autoLogin drives a countdown, shown through
 * timeCountDown, and ends by calling enterLogin or enterMain. Each exit opens its screen and
 * finishes this one, so back does not come back to the splash.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.SplashPresenter;
import com.zx.yixing.presenter.view.ISplashView;

import butterknife.BindView;

/**
 * 启动页: after the presenter's count down, opens main when logged in, else login.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, ISplashView> implements ISplashView {

    @BindView(R.id.splash_tv_time)
    TextView mTvTime;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        getPresenter().autoLogin();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void timeCountDown(long countDown) {
        // Shows the remaining count with an "s" after it; 3 shows as "3s".
        mTvTime.setText(countDown + "s");
    }

    @Override
    public void enterLogin() {
        ARouter.getInstance().build("/AROUTER/LOGIN_ACTIVITY").navigation();
        // finish() keeps the splash out of the back stack.
        finish();
    }

    @Override
    public void enterMain() {
        ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
        finish();
    }
}
