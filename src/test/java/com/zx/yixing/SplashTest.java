package com.zx.yixing;

import com.zx.yixing.ui.activity.LoginActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.SplashActivity;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void loggedOutSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.nextStarted(LoginActivity.class);
    }

    @Test
    public void loggedInSplashOpensMain() {
        ShareUtil.saveToken(new Seed("13700000001").token);
        ShareUtil.saveIsfirst(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.nextStarted(MainActivity.class);
    }
}
