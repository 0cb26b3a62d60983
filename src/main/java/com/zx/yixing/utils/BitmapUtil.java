/*
 * Builds preview bitmaps of videos. createVideoThumbnail reads a frame through
 * MediaMetadataRetriever from a web address or a local path, returns null on a read failure and
 * always releases the retriever. createVideoThumbnailLocal uses the platform thumbnail helper
 * instead, for local files only.
 */
package com.zx.yixing.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * 图片工具: video thumbnails
 */
public class BitmapUtil {

    /**
     * The first frame of a video, from a web address or a local path; null when it can't be read.
     */
    public static Bitmap createVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Web addresses need the overload that takes request headers; an empty map sends
                // no extra headers.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // With no time given, the retriever returns a frame near the start of the video.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogUtil.w("no thumbnail for " + url + ": " + e);
            return null;
        } finally {
            try {
                // release() runs on success and on failure, so the native retriever is freed
                // either way.
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    /**
     * The platform's mini thumbnail of a local video file.
     */
    public static Bitmap createVideoThumbnailLocal(String path) {
        // ThumbnailUtils returns null when the file can't be read as a video.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
