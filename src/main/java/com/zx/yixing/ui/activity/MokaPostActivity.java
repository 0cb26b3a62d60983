/*
 * Lets the user fill the photo slots of one of five card layouts and submit them through the
 * presenter; `type` picks the layout (1 has five slots, 2 and 3 have six, 4 and 5 have seven).
 * Launch extras are injected first; then slot sizes are computed, the matching layout is shown and
 * any earlier photos passed as JSON are loaded into it. Tapping a slot stores its 1-based position
 * in `index` and a crop shape in `CropType`, then opens a camera-or-gallery dialog whose cropped
 * result comes back to `onActivityResult`. That file is stored in `paths` under the slot number
 * and drawn into the slot, and the toolbar's right action uploads `paths` only when its size
 * equals the layout's slot count.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.AppContants;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.MokaPhotoBean;
import com.zx.yixing.bean.MokaPostResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.presenter.MokaPostPresenter;
import com.zx.yixing.presenter.view.IMokaPostView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/MokaPostActivity")
public class MokaPostActivity extends BaseActivity<MokaPostPresenter, IMokaPostView> implements IMokaPostView {
    @BindView(R.id.moka_post_lin_5)
    LinearLayout mLin5;
    @BindView(R.id.moka_post_img_5i1)
    ImageView mokaPostImg5i1;
    @BindView(R.id.moka_post_img_5i2)
    ImageView mokaPostImg5i2;
    @BindView(R.id.moka_post_img_5i3)
    ImageView mokaPostImg5i3;
    @BindView(R.id.moka_post_img_5i4)
    ImageView mokaPostImg5i4;
    @BindView(R.id.moka_post_img_5i5)
    ImageView mokaPostImg5i5;
    @BindView(R.id.moka_post_lin_6a)
    LinearLayout mLin6a;
    @BindView(R.id.moka_post_img_6ai1)
    ImageView mokaPostImg6ai1;
    @BindView(R.id.moka_post_img_6ai2)
    ImageView mokaPostImg6ai2;
    @BindView(R.id.moka_post_img_6ai3)
    ImageView mokaPostImg6ai3;
    @BindView(R.id.moka_post_img_6ai4)
    ImageView mokaPostImg6ai4;
    @BindView(R.id.moka_post_img_6ai5)
    ImageView mokaPostImg6ai5;
    @BindView(R.id.moka_post_img_6ai6)
    ImageView mokaPostImg6ai6;
    @BindView(R.id.moka_post_lin_6b)
    LinearLayout mLin6b;
    @BindView(R.id.moka_post_img_6bi1)
    ImageView mokaPostImg6bi1;
    @BindView(R.id.moka_post_img_6bi2)
    ImageView mokaPostImg6bi2;
    @BindView(R.id.moka_post_img_6bi3)
    ImageView mokaPostImg6bi3;
    @BindView(R.id.moka_post_img_6bi4)
    ImageView mokaPostImg6bi4;
    @BindView(R.id.moka_post_img_6bi5)
    ImageView mokaPostImg6bi5;
    @BindView(R.id.moka_post_img_6bi6)
    ImageView mokaPostImg6bi6;
    @BindView(R.id.moka_post_lin_7a)
    LinearLayout mLin7a;
    @BindView(R.id.moka_post_img_7ai1)
    ImageView mokaPostImg7ai1;
    @BindView(R.id.moka_post_img_7ai2)
    ImageView mokaPostImg7ai2;
    @BindView(R.id.moka_post_img_7ai3)
    ImageView mokaPostImg7ai3;
    @BindView(R.id.moka_post_img_7ai4)
    ImageView mokaPostImg7ai4;
    @BindView(R.id.moka_post_img_7ai5)
    ImageView mokaPostImg7ai5;
    @BindView(R.id.moka_post_img_7ai6)
    ImageView mokaPostImg7ai6;
    @BindView(R.id.moka_post_img_7ai7)
    ImageView mokaPostImg7ai7;
    @BindView(R.id.moka_post_lin_7b)
    LinearLayout mLin7b;
    @BindView(R.id.moka_post_img_7bi1)
    ImageView mokaPostImg7bi1;
    @BindView(R.id.moka_post_img_7bi2)
    ImageView mokaPostImg7bi2;
    @BindView(R.id.moka_post_img_7bi3)
    ImageView mokaPostImg7bi3;
    @BindView(R.id.moka_post_img_7bi4)
    ImageView mokaPostImg7bi4;
    @BindView(R.id.moka_post_img_7bi5)
    ImageView mokaPostImg7bi5;
    @BindView(R.id.moka_post_img_7bi6)
    ImageView mokaPostImg7bi6;
    @BindView(R.id.moka_post_img_7bi7)
    ImageView mokaPostImg7bi7;
    @BindView(R.id.moka_post_topbar)
    CustomToolBar mTopbar;
    /**
     * Layout selector from the `mokaType` extra: 1 to 5 choose the 5, 6a, 6b, 7a and 7b layouts.
     * Any other value shows no layout and never passes the completeness check.
     */
    @Autowired(name = "mokaType")
    int type;

    @Autowired(name = "mokaId")
    int mokaId;
    /**
     * The injector assigns `getStringExtra`, which is null when the extra is absent, so this
     * default only survives if injection is skipped; `initOldData` uses `TextUtils.isEmpty` and so
     * handles both cases.
     */
    @Autowired(name = "mokaDataOld")
    String mokaOldData = "";

    /**
     * 1-based slot number of the most recent tap, read later when the picked file comes back; 0
     * means no slot has been tapped yet, and `showPic` then draws nothing.
     */
    private int index = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_moka_post;
    }

    @Override
    protected MokaPostPresenter initPresenter() {
        return new MokaPostPresenter();
    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Must run before the other steps, because `initType`, `initOldData` and the upload action
        // all read the injected `type`, `mokaId` and `mokaOldData`.
        ARouter.getInstance().inject(this);
        setImageWH();
        initType();
        initOldData();
        initTopbar();
        initChooseDialog();
    }

    /**
     * Sizes the slots of the 5, 6a, 6b and 7a layouts from the screen width so each layout's
     * images fill one row; the 7b views are not touched here and keep the sizes from the layout
     * file.
     */
    private void setImageWH() {
        int screenWidth = DensityUtil.getScreenWidth(this);
        int spaceMiddle = DensityUtil.dip2px(AppContants.mokaDp.middleDp);
        int spaceLeft = DensityUtil.dip2px(AppContants.mokaDp.leftDp);
        // Width left for images after two middle gaps and two side margins; for example, screen
        // 1080 px, middle 20 px and left 30 px give 1080 - 40 - 60 = 980.
        int layoutWith = screenWidth - spaceMiddle * 2 - spaceLeft * 2;
        ViewGroup.LayoutParams params5i1 = mokaPostImg5i1.getLayoutParams();
        ViewGroup.LayoutParams params5i2 = mokaPostImg5i2.getLayoutParams();
        ViewGroup.LayoutParams params6a1 = mokaPostImg6ai1.getLayoutParams();
        ViewGroup.LayoutParams params6a2 = mokaPostImg6ai2.getLayoutParams();
        ViewGroup.LayoutParams params6b1 = mokaPostImg6bi1.getLayoutParams();
        ViewGroup.LayoutParams params6b2 = mokaPostImg6bi2.getLayoutParams();
        ViewGroup.LayoutParams params7i1 = mokaPostImg7ai1.getLayoutParams();
        ViewGroup.LayoutParams params7i2 = mokaPostImg7ai2.getLayoutParams();
        params5i1.width = layoutWith / 2;
        // Multiplies before dividing so integer math keeps precision; the large slot is a 9:16
        // portrait. With 980: width 490, height 7840 / 9 = 871.
        params5i1.height = params5i1.width * 16 / 9;
        mokaPostImg5i1.setLayoutParams(params5i1);
        params5i2.width = layoutWith / 4;
        // Two small slots plus one gap stack to the big slot's height. With height 871 and gap 20:
        // (871 - 20) / 2 = 425 each, at a width of 245.
        params5i2.height = (params5i1.height - spaceMiddle) / 2;
        mokaPostImg5i2.setLayoutParams(params5i2);
        mokaPostImg5i3.setLayoutParams(params5i2);
        mokaPostImg5i4.setLayoutParams(params5i2);
        mokaPostImg5i5.setLayoutParams(params5i2);
        // Narrow portrait slots take 1/5 of the width. With 980: width 196, height 3136 / 9 = 348.
        params6a1.width = layoutWith * 1 / 5;
        params6a1.height = params6a1.width * 16 / 9;
        // The wide slots take 3/5 of the width at the same height as the narrow ones, 588 x 348
        // with 980, close to a 16:9 landscape; that is why slots 2 and 5 of this layout crop at
        // 16:9.
        params6a2.width = layoutWith * 3 / 5;
        params6a2.height = params6a1.height;
        mokaPostImg6ai1.setLayoutParams(params6a1);
        mokaPostImg6ai2.setLayoutParams(params6a2);
        mokaPostImg6ai3.setLayoutParams(params6a1);
        mokaPostImg6ai4.setLayoutParams(params6a1);
        mokaPostImg6ai5.setLayoutParams(params6a2);
        mokaPostImg6ai6.setLayoutParams(params6a1);
        // Big slots take 1/3 and small ones 1/6 of the width, and two small slots stack to one big
        // one's height. With 980: big 326 x 579, small 163 x (579 - 20) / 2 = 279.
        params6b1.width = layoutWith / 3;
        params6b1.height = params6b1.width * 16 / 9;
        params6b2.width = layoutWith / 6;
        params6b2.height = (params6b1.height - spaceMiddle) / 2;
        mokaPostImg6bi1.setLayoutParams(params6b1);
        mokaPostImg6bi2.setLayoutParams(params6b2);
        mokaPostImg6bi3.setLayoutParams(params6b2);
        mokaPostImg6bi4.setLayoutParams(params6b1);
        mokaPostImg6bi5.setLayoutParams(params6b2);
        mokaPostImg6bi6.setLayoutParams(params6b2);
        // One big slot at 2/5 and six small ones at 1/5 of the width, with small ones half the big
        // height minus the gap. With 980: big 392 x 696, small 196 x 338.
        params7i1.width = layoutWith * 2 / 5;
        params7i1.height = params7i1.width * 16 / 9;
        params7i2.width = layoutWith / 5;
        params7i2.height = (params7i1.height - spaceMiddle) / 2;
        mokaPostImg7ai1.setLayoutParams(params7i1);
        mokaPostImg7ai2.setLayoutParams(params7i2);
        mokaPostImg7ai3.setLayoutParams(params7i2);
        mokaPostImg7ai4.setLayoutParams(params7i2);
        mokaPostImg7ai5.setLayoutParams(params7i2);
        mokaPostImg7ai6.setLayoutParams(params7i2);
        mokaPostImg7ai7.setLayoutParams(params7i2);
    }

    /**
     * Rebuilds `paths` from the JSON list of earlier photos so an edit starts complete; each entry
     * gets slot number i + 1, so list order decides slot order.
     */
    private void initOldData() {
        if (!TextUtils.isEmpty(mokaOldData)) {
            // Clears any entries first so the list holds only the old photos; later picks replace
            // these entries by slot number in `savePicPath`.
            paths.clear();
            // Gson parses the string into a list of photo beans; malformed JSON throws here and is
            // not caught, so it escapes `init`.
            List<UserInfoBean.AlbumsBean.UserPhotosBean> albumDatas = new Gson().fromJson(mokaOldData, new TypeToken<List<UserInfoBean.AlbumsBean.UserPhotosBean>>() {
            }.getType());
            for (int i = 0; i < albumDatas.size(); i++) {
                // These entries hold the server-side `getUri()` value, not a local file path, so
                // an upload may mix both kinds of value.
                paths.add(new MokaPhotoBean(i + 1, albumDatas.get(i).getUri()));
            }
            // Loads the old photos into the views of the layout named by `type`; if the JSON was
            // saved for another layout, the photos land in that layout's hidden views.
            showMoka(type, albumDatas);
        }
    }

    private void initTopbar() {
        mTopbar.setTitle("模卡").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                MokaPostActivity.this.finish();
            }
        }).setRightText("确认上传").setRightTextColor(R.color.main_color).setRightTextListener(new CustomToolBar.RightTextListener() {
            @Override
            public void onRightText() {
                // Uploads only when the number of filled slots matches the layout. Otherwise it
                // shows a toast and sends nothing.
                if (isChooseFinish()) {
                    getPresenter().upload(paths, type, mokaId);
                } else {
                    ToastUtils.showToast("模卡选择未完成");
                }
            }
        });
    }

    /**
     * Counts entries only: `savePicPath` keeps one entry per slot number, so the size is the
     * number of distinct slots filled. Example: type 2 with slots 1 to 6 picked gives size 6 and
     * passes.
     */
    private boolean isChooseFinish() {
        switch (type) {
            case 1:
                if (paths.size() == 5) {
                    return true;
                }
                return false;
            case 2:
            case 3:
                if (paths.size() == 6) {
                    return true;
                }
                return false;
            // Cases 4 and 5 have no `return false` of their own; a size other than 7 falls out of
            // the switch to the final `return false`.
            case 4:
            case 5:
                if (paths.size() == 7) {
                    return true;
                }
        }
        // Reached for types outside 1 to 5 and for a failed count in cases 4 and 5.
        return false;
    }

    /**
     * Shows only the layout container for `type`; the others keep the visibility set in the layout
     * file. An unknown type shows none.
     */
    private void initType() {
        switch (type) {
            case 1:
                mLin5.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLin6a.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLin6b.setVisibility(View.VISIBLE);
                break;
            case 4:
                mLin7a.setVisibility(View.VISIBLE);
                break;
            case 5:
                mLin7b.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Draws up to seven old photos into the chosen layout by list position, prefixing each stored
     * uri with a fixed base address; Glide loads asynchronously, so this returns before images
     * appear.
     */
    private void showMoka(int mochaType, List<UserInfoBean.AlbumsBean.UserPhotosBean> albums) {
        try {
            // The first `albums.get` beyond the list's size throws `IndexOutOfBoundsException`;
            // the catch ends the method there, so only the slots before it are filled. Example:
            // four photos for type 2 fill 6a slots 1 to 4.
            switch (mochaType) {
                case 1:
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(0).getUri())
                            .into(mokaPostImg5i1);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(1).getUri())
                            .into(mokaPostImg5i2);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(2).getUri())
                            .into(mokaPostImg5i3);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(3).getUri())
                            .into(mokaPostImg5i4);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(4).getUri())
                            .into(mokaPostImg5i5);
                    break;
                case 2:
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(0).getUri())
                            .into(mokaPostImg6ai1);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(1).getUri())
                            .into(mokaPostImg6ai2);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(2).getUri())
                            .into(mokaPostImg6ai3);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(3).getUri())
                            .into(mokaPostImg6ai4);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(4).getUri())
                            .into(mokaPostImg6ai5);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(5).getUri())
                            .into(mokaPostImg6ai6);
                    break;
                case 3:
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(0).getUri())
                            .into(mokaPostImg6bi1);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(1).getUri())
                            .into(mokaPostImg6bi2);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(2).getUri())
                            .into(mokaPostImg6bi3);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(3).getUri())
                            .into(mokaPostImg6bi4);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(4).getUri())
                            .into(mokaPostImg6bi5);
                    Glide.with(this)
                            .load("http://img.example/" + albums.get(5).getUri())
                            .into(mokaPostImg6bi6);
                    break;
                case 4:
                    // Types 4 and 5 pass a parsed `Uri` and types 1 to 3 pass the string; Glide
                    // accepts both as a load source.
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(0).getUri()))
                            .into(mokaPostImg7ai1);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(1).getUri()))
                            .into(mokaPostImg7ai2);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(2).getUri()))
                            .into(mokaPostImg7ai3);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(3).getUri()))
                            .into(mokaPostImg7ai4);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(4).getUri()))
                            .into(mokaPostImg7ai5);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(5).getUri()))
                            .into(mokaPostImg7ai6);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(6).getUri()))
                            .into(mokaPostImg7ai7);
                    break;
                case 5:
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(0).getUri()))
                            .into(mokaPostImg7bi1);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(1).getUri()))
                            .into(mokaPostImg7bi2);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(2).getUri()))
                            .into(mokaPostImg7bi3);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(3).getUri()))
                            .into(mokaPostImg7bi4);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(4).getUri()))
                            .into(mokaPostImg7bi5);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(5).getUri()))
                            .into(mokaPostImg7bi6);
                    Glide.with(this)
                            .load(Uri.parse("http://img.example/" + albums.get(6).getUri()))
                            .into(mokaPostImg7bi7);
                    break;
            }
        } catch (Exception e) {
            // fewer old photos than slots: the remaining slots stay empty
        }
    }


    /**
     * Built once in `init` and reused; every slot tap shows this same dialog, and its callbacks
     * read the `CropType` set by that tap.
     */
    ChoosePhotoDialog choosePhotoDialog;

    /**
     * The dialog's two choices map to the picker's two modes: `take` opens the camera and `open`
     * opens the gallery.
     */
    private void initChooseDialog() {
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                // The picker is launched before the dialog is dismissed; its result reaches
                // `onActivityResult`, not this listener.
                picturePick(MokaPostActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(MokaPostActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }


    /**
     * isOpen true opens the gallery and false opens the camera. The crop ratio comes from
     * `CropType` as it was at the time of the click.
     */
    private void picturePick(Activity context, boolean isOpen) {
        // Both branches build the same selection chain; they differ only in starting from camera
        // capture or the image gallery.
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector
                    .create(context)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector
                    .create(context)
                    .openCamera(PictureMimeType.ofImage());
        }

        // Defaults to 1:1 for any `CropType` other than 1 (16:9) or 2 (9:16); the ratio is chosen
        // to match the slot's shape.
        int cropX = 1, cropY = 1;
        switch (CropType) {
            case 1:
                cropX = 16;
                cropY = 9;
                break;
            case 2:
                cropX = 9;
                cropY = 16;
                break;
        }
        // Allows one image with cropping on, so the result carries a cropped file path; the
        // request code `CHOOSE_REQUEST` is what `onActivityResult` checks for.
        pictureSelectionModel.maxSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(true)// 是否显示gif图片
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .recordVideoSecond(10)
                .isDragFrame(true)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(cropX, cropY)// 裁剪比例
                .hideBottomControls(false)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * One handler for every slot view in all five layouts; only the visible layout's views can be
     * tapped.
     */
    @OnClick({R.id.moka_post_img_5i1, R.id.moka_post_img_5i2, R.id.moka_post_img_5i3, R.id.moka_post_img_5i4,
            R.id.moka_post_img_5i5, R.id.moka_post_img_6ai1, R.id.moka_post_img_6ai2, R.id.moka_post_img_6ai3,
            R.id.moka_post_img_6ai4, R.id.moka_post_img_6ai5, R.id.moka_post_img_6ai6, R.id.moka_post_img_6bi1,
            R.id.moka_post_img_6bi2, R.id.moka_post_img_6bi3, R.id.moka_post_img_6bi4, R.id.moka_post_img_6bi5,
            R.id.moka_post_img_6bi6, R.id.moka_post_img_7ai1, R.id.moka_post_img_7ai2, R.id.moka_post_img_7ai3,
            R.id.moka_post_img_7ai4, R.id.moka_post_img_7ai5, R.id.moka_post_img_7ai6, R.id.moka_post_img_7ai7,
            R.id.moka_post_img_7bi1, R.id.moka_post_img_7bi2, R.id.moka_post_img_7bi3, R.id.moka_post_img_7bi4,
            R.id.moka_post_img_7bi5, R.id.moka_post_img_7bi6, R.id.moka_post_img_7bi7})
    public void onViewClicked(View view) {
        // Each case stores the slot's 1-based position and crop shape before showing the dialog,
        // since the picked file comes back later and is placed using these two fields.
        switch (view.getId()) {
            case R.id.moka_post_img_5i1:
                index = 1;
                CropType = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_5i2:
                index = 2;
                CropType = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_5i3:
                CropType = 2;
                index = 3;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_5i4:
                CropType = 2;
                index = 4;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_5i5:
                CropType = 2;
                index = 5;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai1:
                CropType = 2;
                index = 1;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai2:
                // Slots 2 and 5 of the 6a layout are the wide ones sized in `setImageWH`, so they
                // crop at 16:9 while every other slot set here uses 9:16.
                CropType = 1;
                index = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai3:
                CropType = 2;
                index = 3;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai4:
                CropType = 2;
                index = 4;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai5:
                CropType = 1;
                index = 5;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6ai6:
                CropType = 2;
                index = 6;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi1:
                CropType = 2;
                index = 1;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi2:
                CropType = 2;
                index = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi3:
                CropType = 2;
                index = 3;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi4:
                CropType = 2;
                index = 4;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi5:
                CropType = 2;
                index = 5;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_6bi6:
                CropType = 2;
                index = 6;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai1:
                CropType = 2;
                index = 1;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai2:
                CropType = 2;
                index = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai3:
                CropType = 2;
                index = 3;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai4:
                CropType = 2;
                index = 4;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai5:
                CropType = 2;
                index = 5;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai6:
                CropType = 2;
                index = 6;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7ai7:
                CropType = 2;
                index = 7;
                choosePhotoDialog.show();
                break;
            // The 7b cases set only `index`, so the crop uses whatever `CropType` the previous tap
            // left: 1 (16:9) if no slot was tapped before, else the last value set.
            case R.id.moka_post_img_7bi1:
                index = 1;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi2:
                index = 2;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi3:
                index = 3;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi4:
                index = 4;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi5:
                index = 5;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi6:
                index = 6;
                choosePhotoDialog.show();
                break;
            case R.id.moka_post_img_7bi7:
                index = 7;
                choosePhotoDialog.show();
                break;
        }
    }

    /**
     * Picked photos keyed by 1-based slot number, filled by `initOldData` and `savePicPath`,
     * counted by `isChooseFinish` and sent to the presenter's `upload` unchanged.
     */
    List<MokaPhotoBean> paths = new ArrayList<>();
    /**
     * Crop shape for the next pick: 1 gives 16:9, 2 gives 9:16 and anything else gives 1:1. It
     * starts at 1 and is changed only by slot taps.
     */
    int CropType = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so `paths` and the views stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    if (selectList.size() >= 1) {
                        // Uses the cropped file's path; cropping is enabled in `picturePick`, so
                        // this is the image in the chosen slot's ratio.
                        String path = selectList.get(0).getCutPath();
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        // The path is stored before it is drawn; both read the same `index`, so
                        // they target the slot tapped last.
                        savePicPath(path);
                        showPic(path);
                    }
            }
        }
    }

    /**
     * Draws a picked local file into slot `index` of every layout, not just the visible one,
     * because the slot number alone does not say which layout was tapped.
     */
    private void showPic(String path) {
        switch (index) {
            // 0 means no slot was tapped, so nothing is drawn; the path has still been stored
            // under slot 0 by `savePicPath`.
            case 0:
                break;
            case 1:
                mokaPostImg5i1.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6ai1.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi1.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai1.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi1.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 2:
                mokaPostImg5i2.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6ai2.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi2.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai2.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi2.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 3:
                mokaPostImg5i3.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6ai3.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi3.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai3.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi3.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 4:
                mokaPostImg5i4.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6ai4.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi4.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai4.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi4.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 5:
                mokaPostImg5i5.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6ai5.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi5.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai5.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi5.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 6:
                mokaPostImg6ai6.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg6bi6.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7ai6.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi6.setImageBitmap(BitmapFactory.decodeFile(path));
                break;
            case 7:
                mokaPostImg7ai7.setImageBitmap(BitmapFactory.decodeFile(path));
                mokaPostImg7bi7.setImageBitmap(BitmapFactory.decodeFile(path));
                break;

        }
    }

    /**
     * Replaces the photo of an existing entry with the same slot number, so tapping a slot twice
     * or replacing an old photo never adds a duplicate.
     */
    private void savePicPath(String path) {
        for (MokaPhotoBean p : paths) {
            if (index == p.getIndex()) {
                p.setPhoto(path);
                return;
            }
        }
        // No entry had this slot number yet, so the list grows by one; the order of entries
        // follows the order of first picks, not slot order.
        paths.add(new MokaPhotoBean(index, path));
    }

    @Override
    protected void onRetryListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Success callback of the view interface after an upload: it shows a toast, opens the actor
     * detail screen for the current user and closes this screen.
     */
    @Override
    public void submitSuccess(MokaPostResultBean data) {
        ToastUtils.showToast("设置成功");
        // Passes `isSelf` as true so the detail route shows the user's own profile.
        ARouter
                .getInstance()
                .build("/AROUTER/ActorDetailActivity")
                .withBoolean("isSelf", true)
                .navigation();
        finish();
    }
}
