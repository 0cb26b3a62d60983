// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// Cleans up the files PictureSelector's replacement wrote into the cache dir (captures and copies
// of content: Uris); they are recognised by the name prefix PictureSelector gives them.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    /** Must match the prefix used by com.luck.picture.lib.PictureSelector for its files. */
    private static final String FILE_PREFIX = "picture_selector_";

    private PictureFileUtils() {
    }

    /** Deletes every file this replacement created in context's cache dir. */
    public static void deleteCacheDirFile(Context context) {
        if (context == null) {
            return;
        }
        File dir = context.getCacheDir();
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(FILE_PREFIX)) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
