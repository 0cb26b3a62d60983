// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// One picked or captured file. Nothing is compressed or cropped by this replacement, so the
// compressed path and the cut path are the picked file itself: whichever getter the app uses
// (getPath, getCompressPath after compress(true), getCutPath after enableCrop(true)) names a real file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    /** Used by PictureSelector.obtainMultipleResult to build each result. */
    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }
}
