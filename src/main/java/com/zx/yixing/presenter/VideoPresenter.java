/*
 * Compresses a chosen video, uploads it, and then registers or deletes the movie record for an
 * IVideoView. compressVideo writes a slimmed copy into the public Movies directory. When
 * conversion reports success, it hands the output path to uploadVideo. uploadVideo posts the file
 * as a multipart "file" part, parses the raw body into an UploadResultBean, and then deletes the
 * local file. addMovie and cancle send a movie record or an id and pass the returned data to the
 * view.
 */
package com.zx.yixing.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.prilavia.videoslimmer.VideoSlimmer;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.AddMovieBean;
import com.zx.yixing.bean.AddMovieResultBean;
import com.zx.yixing.bean.DeleteMovieBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IVideoView;
import com.zx.yixing.utils.BitmapUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class VideoPresenter extends BasePresenter<IVideoView> {

    /**
     * Absolute path of the shared external Movies directory, resolved once in the constructor.
     * Every compressed output is written here.
     */
    private String outputDir;

    public VideoPresenter() {
        outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }

    /**
     * The output name is "VIDEOSIMMER_" plus the current local time in yyyyMMdd_HHmmss form, so
     * two calls within the same second produce the same path.
     */
    public void compressVideo(String input) {
        // 输出文件路径
        String output = outputDir + File.separator +
                "VIDEOSIMMER_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) +
                ".mp4";

        // The output width and height are taken from the thumbnail bitmap that BitmapUtil creates
        // for the input.
        Bitmap bm = BitmapUtil.createVideoThumbnail(input);
        int wVideo = bm.getWidth();
        int hVideo = bm.getHeight();

        // The fifth argument is width × height × 30. A 1280×720 thumbnail, for example, gives
        // 921,600 × 30 = 27,648,000.
        VideoSlimmer.convertVideo(input, output, wVideo, hVideo, wVideo * hVideo * 30, new VideoSlimmer.ProgressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(boolean result) {
                // The upload starts only when conversion returns true. On false, no further call
                // is made on the view.
                if (result) {
                    uploadVideo(output);
                }
            }

            @Override
            public void onProgress(float percent) {
                // percent is truncated to an int for the message, so 42.7 shows as "视频压缩42%".
                getView().showLoadingView("视频压缩" + (int) percent + "%");

            }
        });

    }

    /**
     * Builds the same single-part form as the photo upload, with part name "file", the file's own
     * name and application/octet-stream. It is public, so it can also be called with a path that
     * did not come from compressVideo.
     */
    public void uploadVideo(String photoFile) {
        getView().showLoadingView("视频上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(photoFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        AppDataManager.getInstence()
                .uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody value) {
                        try {
                            UploadResultBean resultBean = MyGsonBuilder.buildGson().fromJson(value.string(), UploadResultBean.class);
                            getView().uploadSuccess(resultBean);
                            // Runs only after the body was parsed and uploadSuccess was called. If
                            // reading the body throws IOException, the file is kept. The file
                            // deleted is whatever path was passed in, including one not created by
                            // compressVideo.
                            file.delete();
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }


    /**
     * Shows the "视频提交中" message, then passes the AddMovieResultBean from the response to
     * onAddSuccess. Its observer is built without the view argument.
     */
    public void addMovie(AddMovieBean addMovieBean) {
        getView().showLoadingView("视频提交中");
        AppDataManager.getInstence()
                .addMovie(addMovieBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AddMovieResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AddMovieResultBean> response) {
                        getView().onAddSuccess(response.getData());
                    }
                });
    }


    /**
     * The id is turned into a string by concatenation, so 57 becomes "57" before it reaches
     * deletVideo.
     */
    public void cancle(int videoId) {
        AppDataManager.getInstence().deletVideo("" + videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DeleteMovieBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<DeleteMovieBean> response) {
                        getView().DeleteSuccess( response.getData());
                    }
                });
    }
}
