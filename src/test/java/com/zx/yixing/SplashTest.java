/*
 * Starts SplashActivity under Robolectric in two ways. With nothing stored, it expects
 * LoginActivity next and the splash finishing. After saving a token and a not-first flag, it
 * expects MainActivity.
 */
package com.zx.yixing;

import com.zx.yixing.ui.activity.LoginActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.SplashActivity;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void loggedOutSplashOpensLogin() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second passes; the choice of screen then waits for the main thread.
        Thread.sleep(1500);
        // The splash only finishes once the choice has run, so before Host.nextStarted it must
        // still be open.
        assertFalse(splash.isFinishing());
        Host.nextStarted(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInSplashOpensMain() {
        ShareUtil.saveToken(new Seed("13700000001").token);
        ShareUtil.saveIsfirst(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.nextStarted(MainActivity.class);
    }
}
