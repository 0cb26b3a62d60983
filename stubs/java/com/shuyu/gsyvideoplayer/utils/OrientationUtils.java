// Plain stand-in for GSYVideoPlayer's OrientationUtils (a video renderer, not served by any registry):
// lets the app's code run; only the members this app calls. It follows no sensor and rotates nothing:
// the screen type is landscape (0) while the player is in fullscreen, portrait (1) otherwise.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private StandardGSYVideoPlayer player;
    private boolean enabled = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.player = player;
    }

    /** Kept only: the stand-in never rotates with the device. */
    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public int getScreenType() {
        // The type follows only the fullscreen flag here; GSYVideoPlayer's version reports the
        // orientation it last set from the sensor.
        return player != null && player.isFullscreen()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Drops the player; afterwards the screen type is portrait. */
    public void releaseListener() {
        player = null;
    }
}
