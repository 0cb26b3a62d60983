// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// Constants the app passes to selectionMode(..) and forResult(..) / matches in onActivityResult.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** One item at a time. */
    public static final int SINGLE = 1;
    /** Several items at a time (up to the model's max select count). */
    public static final int MULTIPLE = 2;
    /** Request code the app gives to forResult and checks in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
