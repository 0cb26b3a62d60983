/*
 * Drives the Robolectric main looper for tests whose app requests run on their own threads.
 * waitFor and settle alternate looper idling with short sleeps, so answers posted from those
 * threads get handled. nextStarted and start let a test capture an intent the app started and then
 * start that activity as the system would. click idles after each tap so its immediate effects are
 * visible.
 */
package com.zx.yixing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app's requests run on their own threads against the backend stand-in, and
 * their answers come back through the host's main looper, which these helpers drive.
 */
public final class Host {

    private Host() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The loop polls every 20 ms for up to 20000 ms, which is 1000 rounds. The condition is
        // checked right after an idle, so a freshly posted answer counts, and the failure message
        // includes the last toast.
        for (int waited = 0; waited < 20000; waited += 20) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** Lets the app's pending requests finish, driving the main looper meanwhile. */
    public static void settle() {
        // The loop runs 25 rounds of 20 ms, about half a second, with no condition to stop early.
        // The final idle handles anything posted during the last sleep.
        for (int waited = 0; waited < 500; waited += 20) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The next activity of this app that the app starts, waiting for it (system pickers skipped). */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Intents without a component are implicit ones, such as system pickers; each is consumed
        // and skipped.
        waitFor("an activity to start", () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " started");
        }
        return intent;
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, and the idle then handles work posted
        // during them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
