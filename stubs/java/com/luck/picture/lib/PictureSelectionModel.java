// Working replacement for PictureSelector 2.x (not served by any registry): only the members this app calls.
// The chained options of one pick or capture. Every option is recorded; those a system intent can
// express are applied by forResult (media type, multiple selection, video duration and quality,
// the photo file suffix); the rest (preview, compression, crop, ...) have no system equivalent and
// are only kept, so results are the original files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;

public final class PictureSelectionModel {
    private static final String TAG = "PictureSelector";

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;

    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean previewImage = true;
    private boolean previewVideo = true;
    private boolean enablePreviewAudio = true;
    private boolean isCamera = true;
    private String imageFormat = ".jpg";
    private boolean zoomAnim = true;
    private float sizeMultiplier = 1f;
    private String outputCameraPath;
    private boolean compress;
    private boolean gif;
    private int minimumCompressSize;
    private boolean synOrAsy = true;
    private int videoQuality = 1;
    private int videoMaxSecond;
    private int videoMinSecond;
    private int recordVideoSecond;
    private boolean dragFrame;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean hideBottomControls;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * The count is never enforced, because it is used only in forResult to decide whether to ask
     * for multiple selection. The system picker may return more items than this, whereas the
     * library's own picker stops the selection at maxSelectNum.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** PictureConfig.SINGLE (1) or PictureConfig.MULTIPLE (2). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** Suffix of the photo file the camera writes, e.g. ".png" (PictureMimeType.PNG). */
    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    /** 0 low, 1 high; passed to the video camera as EXTRA_VIDEO_QUALITY. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    /** Recording limit in seconds; passed to the video camera as EXTRA_DURATION_LIMIT. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        this.hideBottomControls = hideBottomControls;
        return this;
    }

    /**
     * Starts the system picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE /
     * ACTION_VIDEO_CAPTURE writing to a new cache file through a content: Uri) with activity.startActivityForResult;
     * the answer is read with PictureSelector.obtainMultipleResult in onActivityResult.
     */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        File capture = null;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                capture = PictureSelector.newCacheFile(activity, video ? ".mp4" : photoSuffix());
            } catch (IOException e) {
                Log.w(TAG, "cannot create capture file", e);
                return;
            }
            // The camera may not be handed a file: Uri; it writes through the app's FileProvider.
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", capture);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality == 0 ? 0 : 1);
                if (recordVideoSecond > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
                }
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.remember(capture, mimeType);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent.getAction(), e);
            if (capture != null) {
                //noinspection ResultOfMethodCallIgnored
                capture.delete();
            }
            PictureSelector.remember(null, mimeType);
        }
    }

    private String photoSuffix() {
        if (imageFormat == null || imageFormat.isEmpty()) {
            return ".jpg";
        }
        return imageFormat.startsWith(".") ? imageFormat : "." + imageFormat;
    }
}
