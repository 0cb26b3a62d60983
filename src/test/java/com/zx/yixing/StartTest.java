/*
 * Walks the app's start screen by screen. It builds the activity named by the manifest's launch
 * intent and saves a PNG of its decor view. It then waits up to three seconds, idling the main
 * looper every 100 ms, for the next activity that screen starts, and repeats with that intent. It
 * stops after five screens or when no screen starts another within the wait.
 */
package com.zx.yixing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs App and the launcher on the host, follows the navigation that
 * each screen makes by itself, and saves a picture of every screen shown under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startsFromTheLauncherAndSavesEachScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", next);
        // A relative path, resolved against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of five ends the walk even if the screens keep starting one another.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            // asSubclass throws ClassCastException when the intent's component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            save(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            System.out.println("screen " + screen + ": " + type.getSimpleName());
            next = null;
            // Up to 30 passes: each sleeps in real time, then runs what is queued on the main
            // looper, so work handed over from other threads gets its turn.
            for (int waited = 0; next == null && waited < 3000; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        // Runs pending layout first so the decor view has a size; createBitmap throws on a zero
        // width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
