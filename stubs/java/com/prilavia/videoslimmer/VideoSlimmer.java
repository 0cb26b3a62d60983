// Plain stand-in for VideoSlimmer (a video compressor, not served by any registry): lets the app's code
// run; only the members this app calls. Nothing here re-encodes video: the output is a copy of the input
// (width, height and bitrate are ignored). The copy runs on a background thread; every callback is posted
// to the main thread, because the app's listener updates its view from them.
package com.prilavia.videoslimmer;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSlimmer {

    public interface ProgressListener {
        void onStart();

        void onFinish(boolean result);

        void onProgress(float percent);
    }

    /** Reports onStart, onProgress at 25, 50, 75 and 100 percent of the bytes copied, then onFinish. */
    public static void convertVideo(final String inputPath, final String outputPath, int width, int height,
                                    int bitrate, final ProgressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(listener::onStart);
            final boolean ok = copy(inputPath, outputPath, main, listener);
            main.post(() -> listener.onFinish(ok));
        }, "VideoSlimmer").start();
    }

    private static boolean copy(String inputPath, String outputPath, Handler main, ProgressListener listener) {
        File in = new File(inputPath);
        File out = new File(outputPath);
        if (!in.isFile()) return false;
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        long total = Math.max(1, in.length());
        long done = 0;
        int reported = 0;
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                done += n;
                int step = (int) (done * 4 / total) * 25;
                if (step > reported && step < 100) {
                    reported = step;
                    final float percent = step;
                    main.post(() -> listener.onProgress(percent));
                }
            }
        } catch (IOException e) {
            out.delete();
            return false;
        }
        main.post(() -> listener.onProgress(100f));
        return true;
    }
}
