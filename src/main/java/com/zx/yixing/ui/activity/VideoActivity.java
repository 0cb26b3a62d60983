/*
 * Screen for viewing, replacing and deleting the user's single video. Launch extras give a review
 * status, an id and a remote URL; the status decides which buttons show and whether the remote
 * video loads into the player. A new clip is picked through ChoosePhotoDialog and the picture
 * selector, comes back in onActivityResult, and its path is held in videoPath until the upload
 * button hands it to the presenter. Presenter callbacks then register the uploaded URI, or reset
 * the screen after a deletion.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.AddMovieBean;
import com.zx.yixing.bean.AddMovieResultBean;
import com.zx.yixing.bean.DeleteMovieBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.presenter.VideoPresenter;
import com.zx.yixing.presenter.view.IVideoView;
import com.zx.yixing.utils.BitmapUtil;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.util.List;

@Route(path = "/AROUTER/VideoActivity")
public class VideoActivity extends BaseActivity<VideoPresenter, IVideoView> implements IVideoView {


    /**
     * Filled by ARouter.inject in init from the "video_status" extra; when the extra is missing
     * the field keeps 0, so the screen opens in its not-uploaded layout.
     */
    @Autowired(name = "video_status")
    int videoStatues;    //0 未上传 1审核中 2通过 3未通过
    /**
     * Server id of the existing video, passed to the presenter's cancle call once the user
     * confirms deletion.
     */
    @Autowired(name = "video_id")
    int videoId;
    /**
     * Remote address played for statuses 1 to 3; it is read with getStringExtra, so it is null
     * when the extra is absent.
     */
    @Autowired(name = "video_url")
    String videoUrl;

    @BindView(R.id.video_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.video_view)
    StandardGSYVideoPlayer mVideoView;
    @BindView(R.id.video_tv_statues)
    TextView mTvStatues;
    @BindView(R.id.video_tv_upload)
    TextView mTvUpload;
    @BindView(R.id.video_tv_choose)
    TextView mTvChoose;
    @BindView(R.id.video_tv_cancle)
    TextView mTvCancle;
    /**
     * Created in initVideo with rotation turned off; onDestroy releases its listener.
     */
    OrientationUtils orientationUtils;
    ChoosePhotoDialog choosePhotoDialog;

    /**
     * Absolute path of the locally picked clip; it stays empty until a pick succeeds, and the
     * upload click only shows a toast while it is empty.
     */
    String videoPath = "";

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Must run before initStatues, which reads the injected status and URL.
        ARouter.getInstance().inject(this);
        initTopbar();
        initVideo();
        initStatues();
        initChooseDialog();

    }

    /**
     * Maps the status to the visible controls: 0 shows choose and upload, while 1 to 3 show only
     * the delete button and load videoUrl into the player. A value outside 0 to 3 matches no case,
     * so the views keep what the layout declares and nothing is played.
     */
    private void initStatues() {
        switch (videoStatues) {
            case 0:
                mTvStatues.setText("未上传");
                mTvCancle.setVisibility(View.GONE);
                mTvUpload.setVisibility(View.VISIBLE);
                mTvChoose.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvStatues.setText("审核中");
                mTvCancle.setVisibility(View.VISIBLE);
                mTvUpload.setVisibility(View.GONE);
                mTvChoose.setVisibility(View.GONE);
                setVideoByPath(videoUrl);
                break;
            case 2:
                mTvStatues.setText("已通过");
                mTvCancle.setVisibility(View.VISIBLE);
                mTvUpload.setVisibility(View.GONE);
                mTvChoose.setVisibility(View.GONE);
                setVideoByPath(videoUrl);
                break;
            case 3:
                mTvStatues.setText("未通过");
                mTvCancle.setVisibility(View.VISIBLE);
                mTvUpload.setVisibility(View.GONE);
                mTvChoose.setVisibility(View.GONE);
                setVideoByPath(videoUrl);
                break;
        }
    }

    private void initTopbar() {
        mTopbar.setTitle("视频").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    private void initChooseDialog() {
        choosePhotoDialog = new ChoosePhotoDialog(this);
        // take starts the camera and open starts the gallery; each closes the dialog right after
        // launching the selector.
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(VideoActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(VideoActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    /**
     * Starts the picture selector limited to videos and a single selection, with recording capped
     * at 10 seconds; the result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity)
                    //打开相册
                    .openGallery(PictureMimeType.ofVideo());
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    //打开相机
                    .openCamera(PictureMimeType.ofVideo());
        }
        pictureSelectionModel
                //最大图片选择数量，1
                .maxSelectNum(1)
                //每行显示个数
                .imageSpanCount(4)
                //选择模式：单选1，多选2
                .selectionMode(PictureConfig.SINGLE)
                //是否可预览图片
                .previewImage(true)
                //是否可播放视频
                .previewVideo(true)
                //是否可播放音频
                .enablePreviewAudio(true)
                //是否显示拍摄按钮
                .isCamera(false)
                //保存的图片格式格式
                .imageFormat(".png")
                //是否缩放动画
                .isZoomAnim(true)
                //设置拍照压缩比 例如70%
                .sizeMultiplier(0.5F)
                //相机文件夹路径
                .setOutputCameraPath("/CustomPath")
                //是否压缩
                .compress(true)
                //是否可以gif
                .isGif(true)
                //压缩图片的最小大小
                .minimumCompressSize(100)
                //异步同步
                .synOrAsy(true)
                .videoQuality(1)
                .videoMaxSecond(10)
                .videoMinSecond(1)
                //录制视频时限制的时长，单位s
                .recordVideoSecond(10)
                .isDragFrame(true)
                //相册和拍照是否裁剪
                .enableCrop(false)
                //按比例裁剪
                .withAspectRatio(2, 1)
                //是否隐藏底部控制栏
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves videoPath and the player unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://视频
                    // Only the first selected item is used; an empty list changes nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    if (selectList.size() >= 1) {
                        String path = selectList.get(0).getPath();
                        File file = new File(path);
                        setVideo(file);
                    }
                    break;
            }
        }
    }

    //初始化视频
    private void initVideo() {
        // The placeholder thumbnail is hidden, so the player shows no cover until setVideo or
        // setVideoByPath installs one.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setVisibility(View.GONE);
        mVideoView.setThumbImageView(imageView);
        mVideoView.getTitleTextView().setVisibility(View.GONE);
        mVideoView.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, mVideoView);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        mVideoView.getFullscreenButton().setVisibility(View.VISIBLE);
        //设置全屏按键功能
        mVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player in a fullscreen window over this activity.
                mVideoView.startWindowFullscreen(VideoActivity.this, false, true);
            }
        });
        //开启触摸控件
        mVideoView.setIsTouchWiget(true);

        //设置返回按键功能
        mVideoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //设置视频
    private void setVideo(File file) {
        // Saving the path here is what lets the upload click proceed, and the highlighted
        // background marks the upload button as ready.
        videoPath = file.getAbsolutePath();
        //替换按钮背景
        mTvUpload.setBackground(getResources().getDrawable(R.drawable.shape_main_bg_corner_small));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This thumbnail is built on the UI thread from the local file, unlike the remote case in
        // setVideoByPath.
        imageView.setImageBitmap(BitmapUtil.createVideoThumbnailLocal(file.getAbsolutePath()));
        imageView.setVisibility(View.VISIBLE);
        mVideoView.setThumbImageView(imageView);
        //设置视频
        mVideoView.setUp(file.getAbsolutePath(), true, "");
    }

    //设置视频
    private void setVideoByPath(String path) {
        //设置视频

        mVideoView.setUp(path, true, "");
        // The view is attached at once and filled later: the thumbnail for the path is built on a
        // worker thread and posted back with runOnUiThread, because views may only be changed on
        // the main thread.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //后台生成缩略图
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.createVideoThumbnail(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        imageView.setVisibility(View.VISIBLE);
        mVideoView.setThumbImageView(imageView);
        // The upload button gets the unselected look, since no local clip is pending in this case.
        mTvUpload.setBackground(getResources().getDrawable(R.drawable.shape_video_btn_unselect));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback with the activity; onResume resumes it.
        mVideoView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, then the orientation listener, then the
        // picture selector's cache folder.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        //清理选择器缓存
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected VideoPresenter initPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.video_tv_upload, R.id.video_tv_choose,R.id.video_tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_tv_choose:
                choosePhotoDialog.show();
                break;
            case R.id.video_tv_upload:
                // Upload needs a picked clip; the presenter compresses it, and the uploadSuccess
                // callback continues the chain.
                if (!TextUtils.isEmpty(videoPath)) {
                    getPresenter().compressVideo(videoPath);
                }else {
                    ToastUtils.showToast("请选择视频");
                }


                break;
            case R.id.video_tv_cancle:
                // Deletion only goes to the presenter after the user confirms; the result comes
                // back through DeleteSuccess.
                new AlertDialog.Builder(this).setTitle("删除已有视频").setMessage("是否删除已上传有视频？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().cancle(videoId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        // Registers the uploaded file: the data returned by the upload becomes the URI of a new
        // movie entry, and onAddSuccess then closes the screen.
        AddMovieBean addMovieBean = new AddMovieBean();
        addMovieBean.setName("视频");
        addMovieBean.setUri(resultBean.getData());
        getPresenter().addMovie(addMovieBean);
    }

    @Override
    public void onAddSuccess(AddMovieResultBean data) {
        ToastUtils.showToast("上传成功");
        finish();
    }

    @Override
    public void DeleteSuccess(DeleteMovieBean data) {
        ToastUtils.showToast("删除视频成功");
        mTvStatues.setText("未上传");
        mTvCancle.setVisibility(View.GONE);
        mTvUpload.setVisibility(View.VISIBLE);
        mTvChoose.setVisibility(View.VISIBLE);
    }
}
