// Plain stand-in for GSYVideoPlayer's GSYVideoManager (a video renderer, not served by any registry):
// lets the app's code run; only the members this app calls. Knows the players made so far (weakly).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<StandardGSYVideoPlayer, Boolean>());

    /** Stand-in plumbing, not called by the app: each player registers itself when made. */
    public static synchronized void track(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    /** Stops every player still alive and shows its thumbnail again. */
    public static void releaseAllVideos() {
        ArrayList<StandardGSYVideoPlayer> players;
        synchronized (GSYVideoManager.class) {
            players = new ArrayList<>(PLAYERS);
        }
        for (StandardGSYVideoPlayer player : players) {
            // Every tracked player is stopped here; GSYVideoPlayer's version releases its one
            // shared media player.
            player.release();
        }
    }
}
