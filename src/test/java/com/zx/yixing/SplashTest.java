package com.zx.yixing;

import com.zx.yixing.ui.activity.LoginActivity;
import com.zx.yixing.ui.activity.SplashActivity;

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
}
