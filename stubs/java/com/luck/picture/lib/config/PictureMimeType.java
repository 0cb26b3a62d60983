// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// Media kinds given to openGallery/openCamera, and the file suffix given to imageFormat(..).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Suffix for photos taken with the camera (imageFormat). */
    public static final String PNG = ".png";

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    /** Pick or take pictures. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** Pick or record videos. */
    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
