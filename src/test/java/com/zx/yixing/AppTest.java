/*
 * Checks that the Robolectric application runs App's setup: its stored context is the host
 * application's context, Fresco and ARouter are ready, and the default uncaught-exception handler
 * is a CustomCrashHandler.
 */
package com.zx.yixing;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsOnTheHost() {
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), App.getAppContext());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ARouter.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.zx.yixing.utils.CustomCrashHandler);
    }
}
