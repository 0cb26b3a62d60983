// Plain stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video renderer, not served by any registry):
// lets the app's code run; only the members this app calls.
// A FrameLayout holding the platform VideoView, a thumbnail container, a title, a back button, a play
// mark and a fullscreen button. A tap plays or pauses; "fullscreen" only hides the status bar (when
// asked) and is reported to OrientationUtils as landscape: nothing is moved or rotated.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView playMark;
    private final ImageView fullscreenButton;
    private String url;
    private boolean playing;
    private boolean playingBeforePause;
    private int pausedPosition;
    private boolean touchEnabled = true;
    private boolean fullscreen;
    private boolean statusBarHidden;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> showPaused(true));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playMark = new ImageView(context);
        playMark.setImageResource(android.R.drawable.ic_media_play);
        addView(playMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(titleView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), false, true));
        setOnClickListener(v -> {
            // Turning touch off here also stops tap play and pause; in GSYVideoPlayer the flag
            // switches the swipe gestures for seeking, volume and brightness.
            if (!touchEnabled || url == null) return;
            if (playing) pause(); else play();
        });
        GSYVideoManager.track(this);
    }

    /** Keeps the url for playback (not opened until the first tap) and shows the title. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here; GSYVideoPlayer uses it to cache the video while playing
        // it.
        release();
        this.url = url;
        videoView.setVideoPath(url);
        titleView.setText(title);
    }

    /** Puts the view in the thumbnail container, replacing the previous thumbnail. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Whether a tap on the player plays or pauses it. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        touchEnabled = isTouchWiget;
    }

    /**
     * Toggles the fullscreen state: entering hides the status bar of the context's window when
     * hideStatusBar is set; calling it again leaves fullscreen and shows the status bar again.
     */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        // Only a flag flips here and hideActionBar is ignored; GSYVideoPlayer's version adds a new
        // fullscreen player to the window's content and returns it.
        fullscreen = !fullscreen;
        if (!(context instanceof Activity)) return;
        if (fullscreen && hideStatusBar) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarHidden = true;
        } else if (!fullscreen && statusBarHidden) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarHidden = false;
        }
    }

    /** Stand-in plumbing, not called by the app: true between an entering and a leaving
     *  startWindowFullscreen call (read by OrientationUtils). */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Pauses playback, remembering whether it was playing and where. */
    public void onVideoPause() {
        playingBeforePause = playing;
        if (playing) {
            pausedPosition = videoView.getCurrentPosition();
            pause();
        }
    }

    /** Continues playback if it was playing when onVideoPause was called. */
    public void onVideoResume() {
        if (playingBeforePause && url != null) {
            playingBeforePause = false;
            videoView.seekTo(pausedPosition);
            play();
        }
    }

    /** The stand-in reports no playback events, so the callback is only kept (the app clears it with null). */
    public void setVideoAllCallBack(Object videoAllCallBack) {
    }

    /** Stand-in plumbing, not called by the app: stops playback and shows the thumbnail again
     *  (used by GSYVideoManager.releaseAllVideos and setUp). */
    public void release() {
        videoView.stopPlayback();
        playingBeforePause = false;
        pausedPosition = 0;
        showPaused(true);
    }

    private void play() {
        videoView.start();
        playing = true;
        thumbContainer.setVisibility(GONE);
        playMark.setVisibility(GONE);
    }

    private void pause() {
        videoView.pause();
        showPaused(false);
    }

    private void showPaused(boolean showThumb) {
        playing = false;
        playMark.setVisibility(VISIBLE);
        if (showThumb) thumbContainer.setVisibility(VISIBLE);
    }
}
