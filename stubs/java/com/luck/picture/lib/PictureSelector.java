// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// Hands picking and capturing on to the system: openGallery/openCamera give a PictureSelectionModel
// whose forResult starts ACTION_GET_CONTENT or the camera; obtainMultipleResult turns the returned
// Intent (or the remembered capture file) into LocalMedia entries naming real local files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Name prefix of every file written here; PictureFileUtils.deleteCacheDirFile deletes by it. */
    static final String FILE_PREFIX = "picture_selector_";

    /** The activity last given to create: its ContentResolver and cache dir are used for results. */
    private static WeakReference<Activity> lastActivity;
    /** Fallback if that activity is gone by the time the result is read. */
    private static Context appContext;
    /** File handed to the camera as EXTRA_OUTPUT by the last forResult (null for the gallery). */
    private static File captureFile;
    /** Media kind of the last forResult, to name copies whose type the provider does not tell. */
    private static int lastMimeType = PictureMimeType.ofImage();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        lastActivity = new WeakReference<Activity>(activity);
        Context app = activity.getApplicationContext();
        appContext = app != null ? app : appContext;
        return new PictureSelector(activity);
    }

    /** Pick existing media of the given kind (PictureMimeType.ofImage()/ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Take a picture / record a video (PictureMimeType.ofImage()/ofVideo()). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The picked media, one entry per returned Uri (each Uri of the ClipData, else the data Uri),
     * or the remembered capture file when the result carries none. file: Uris give their path;
     * content: Uris are copied into a new file in the cache dir. Never null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (uris.isEmpty()) {
            File capture = captureFile;
            if (capture != null && capture.isFile()) {
                result.add(new LocalMedia(capture.getAbsolutePath()));
            }
            return result;
        }
        for (Uri uri : uris) {
            String path = toLocalPath(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    // ---- helpers for PictureSelectionModel and obtainMultipleResult ----

    /** Called by forResult just before starting the system activity. */
    static void remember(File capture, int mimeType) {
        captureFile = capture;
        lastMimeType = mimeType;
    }

    /** A new, empty file with this replacement's prefix in context's cache dir. */
    static File newCacheFile(Context context, String suffix) throws IOException {
        File dir = context.getCacheDir();
        if (dir == null) {
            throw new IOException("no cache dir");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile(FILE_PREFIX, suffix, dir);
    }

    private static Context resultContext() {
        Activity activity = lastActivity != null ? lastActivity.get() : null;
        return activity != null ? activity : appContext;
    }

    private static String toLocalPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return copyToCache(uri);
        }
        Log.w(TAG, "unsupported Uri " + uri);
        return null;
    }

    /** Copies a content: Uri into a new cache file; null if it cannot be read. */
    private static String copyToCache(Uri uri) {
        Context context = resultContext();
        if (context == null) {
            Log.w(TAG, "no context to read " + uri);
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        File out = null;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                Log.w(TAG, "no stream for " + uri);
                return null;
            }
            out = newCacheFile(context, suffixFor(resolver, uri));
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            if (out != null) {
                //noinspection ResultOfMethodCallIgnored
                out.delete();
            }
            return null;
        }
    }

    private static String suffixFor(ContentResolver resolver, Uri uri) {
        String type = null;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
            // provider could not tell; fall back below
        }
        if (type != null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (ext != null && !ext.isEmpty()) {
                return "." + ext;
            }
            if (type.startsWith("video/")) {
                return ".mp4";
            }
            if (type.startsWith("image/")) {
                return ".jpg";
            }
        }
        return lastMimeType == PictureMimeType.ofVideo() ? ".mp4" : ".jpg";
    }
}
