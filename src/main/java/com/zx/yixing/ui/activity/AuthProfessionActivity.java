/*
 * Lets the user submit an identity and profession verification made of a name, an ID number, a
 * description, a profession image and front and back ID card images, then shows its review state
 * and a deposit step. On init the presenter loads existing records into showAuthData, which fills
 * the form, locks or unlocks it by state, and sets prices and authId. An image tap opens the
 * chooser dialog and records chooseType. The picked file goes to presenter.upload, and
 * uploadSuccess stores the returned path in the slot that chooseType names. The submit button's
 * look follows isMsgComplete, which needs all three paths plus isEditComplete.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.presenter.AuthProfessionPresenter;
import com.zx.yixing.presenter.view.IAuthProfessionView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.EditTextCompleteCheckUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.util.List;

/**
 * Started through ARouter by this path string rather than by class.
 */
@Route(path = "/AROUTER/AuthProfessionActivity")
public class AuthProfessionActivity extends BaseActivity<AuthProfessionPresenter, IAuthProfessionView> implements IAuthProfessionView {

    @BindView(R.id.auth_profess_edt_id_card)
    EditText mEdtIdCard;
    @BindView(R.id.auth_profess_edt_name)
    EditText mEdtName;
    @BindView(R.id.auth_profess_edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.auth_profess_img)
    SimpleDraweeView mImg;
    @BindView(R.id.auth_profess_tv_sure)
    TextView mTvSure;
    @BindView(R.id.auth_profess_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.auth_profess_img_face)
    SimpleDraweeView mImgFace;
    @BindView(R.id.auth_profess_img_back)
    SimpleDraweeView mImgBack;


    /**
     * No extras are read, so the screen depends only on what the presenter loads.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_auth_profession;
    }

    @Override
    protected AuthProfessionPresenter initPresenter() {
        return new AuthProfessionPresenter();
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
        ButterKnife.bind(this);
    }


    /**
     * The three paths are server-relative image paths. They are shown with the image host
     * prefixed, and sent to presenter.auth as they are.
     */
    private String picUrl;
    private String picUrlFace;
    private String picUrlBack;
    /**
     * 1 means the profession image, 2 the ID front and 3 the ID back. It is set by onViewClicked
     * and read by uploadSuccess; 0 matches no slot.
     */
    private int chooseType;

    /**
     * The views are set up before getAuthData, so the watcher and dialog are ready when its reply
     * reaches showAuthData.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        initCheck();
        initChooseDialog();
        initOldPrice();
        getPresenter().getAuthData();
    }

    /**
     * The old price is struck through so that it reads as the price before the discount shown in
     * mTvNewPrice.
     */
    private void initOldPrice() {
        //设置删除线
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Only records with type 2 are used; others are skipped. With several type-2 records, each
     * overwrites the form, so the last one wins. A null list shows the unverified state with the
     * submit button visible.
     */
    @Override
    public void showAuthData(List<MyAuthBean> data) {
        if (data == null) {
            mTvStatues.setText("未认证");
            mTvSure.setVisibility(View.VISIBLE);
        } else {
            for (MyAuthBean myAuthBean : data) {
                if (myAuthBean.getType() == 2) {
                    isCheckPosted = true;
                    // State 1 (pending) and 2 (passed) hide submit and lock the inputs, and 2 also
                    // reveals the second-level section. State 3 (failed) shows submit, unlocks the
                    // inputs and shows the server's reason. Any other state leaves the status text
                    // and inputs as they were.
                    switch (myAuthBean.getState()) {
                        case 1:
                            mTvStatues.setText("认证中（通过后可进行二级认证）");
                            mTvSure.setVisibility(View.GONE);
                            closeCheck();
                            break;
                        case 2:
                            mTvStatues.setText("认证成功");
                            mTvSure.setVisibility(View.GONE);
                            mLinCheck2.setVisibility(View.VISIBLE);
                            closeCheck();
                            break;
                        case 3:
                            mTvStatues.setText("认证失败");
                            mTvSure.setVisibility(View.VISIBLE);
                            openCheck();
                            mTvReason.setText("失败原因:" + myAuthBean.getBackDesc());
                            break;
                    }
                    // A deposit below 1 leaves the deposit button active. For example, 0 gives
                    // "押金认证" and enabled, while 1 or more gives "已认证", grey and disabled.
                    if (myAuthBean.getDeposit() < 1) {
                        mTvCheck2.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                        mTvCheck2.setText("押金认证");
                        mTvCheck2.setEnabled(true);
                    } else {
                        mTvCheck2.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                        mTvCheck2.setText("已认证");
                        mTvCheck2.setEnabled(false);
                    }
                    // The raw paths are kept as well as displayed, so a resubmission after failure
                    // reuses the server images without uploading them again.
                    mEdtName.setText(myAuthBean.getRealname());
                    mEdtDesc.setText(myAuthBean.getAcDesc());
                    mEdtIdCard.setText(myAuthBean.getIdCard());
                    mImg.setImageURI(Uri.parse("http://images.example/" + myAuthBean.getProfessionImg()));
                    picUrl = myAuthBean.getProfessionImg();
                    mImgFace.setImageURI("http://images.example/" + myAuthBean.getFrontIdCard());
                    picUrlFace = myAuthBean.getFrontIdCard();
                    mImgBack.setImageURI(Uri.parse("http://images.example/" + myAuthBean.getVersoIdCard()));
                    picUrlBack = myAuthBean.getVersoIdCard();

                    // Only the background changes here; visibility was already decided by the
                    // state switch above.
                    if (isMsgComplete()) {
                        mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                    } else {
                        mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                    }

                    // authId becomes the "authType" extra sent to the pay screen. Without a
                    // funcEntity it stays 0 and the price views keep their layout text.
                    if (myAuthBean.getFuncEntity() != null) {
                        mTvOldPrice.setText("原价:" + myAuthBean.getFuncEntity().getOldPrice());
                        mTvNewPrice.setText("¥" + myAuthBean.getFuncEntity().getPrice());
                        authId = myAuthBean.getFuncEntity().getId();
                    }
                }
            }
            // A non-null list with no type-2 record is treated like a null list.
            if (!isCheckPosted) {
                mTvStatues.setText("未认证");
                mTvSure.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Disabled image views do not deliver clicks, so closeCheck also stops onViewClicked from
     * opening the chooser for them.
     */
    private void openCheck() {
        mEdtIdCard.setEnabled(true);
        mEdtDesc.setEnabled(true);
        mEdtName.setEnabled(true);
        mImg.setEnabled(true);
        mImgFace.setEnabled(true);
        mImgBack.setEnabled(true);
    }

    private void closeCheck() {
        mEdtIdCard.setEnabled(false);
        mEdtDesc.setEnabled(false);
        mEdtName.setEnabled(false);
        mImg.setEnabled(false);
        mImgFace.setEnabled(false);
        mImgBack.setEnabled(false);
    }

    /**
     * Set only by the watcher callbacks below; it is the text half of isMsgComplete.
     */
    boolean isEditComplete = false;

    /**
     * The utility watches the three fields for the submit button. complete() still checks the
     * image paths before using the active background, while waitInput() greys it at once.
     */
    private void initCheck() {
        EditTextCompleteCheckUtil.getInstance(mTvSure, mEdtName, mEdtDesc, mEdtIdCard)
                .setOnChangeListener(new EditTextCompleteCheckUtil.IEditTextChangeListener() {
                    @Override
                    public void complete() {
                        isEditComplete = true;
                        if (isMsgComplete()) {
                            mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                        } else {
                            mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                        }
                    }

                    @Override
                    public void waitInput() {
                        isEditComplete = false;
                        mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                    }
                });
    }

    /**
     * The back arrow simply closes the screen, discarding unsent input.
     */
    private void initTopbar() {
        mTopbar.setTitle("实名认证")
                .setLeftBackListener(new CustomToolBar.LeftBackListener() {
                    @Override
                    public void onLeftBack() {
                        finish();
                    }
                });
    }

    /**
     * A single dialog is reused for all three image slots; which slot is being filled is tracked
     * by chooseType, not by the dialog.
     */
    ChoosePhotoDialog choosePhotoDialog;

    private void initChooseDialog() {
        choosePhotoDialog = new ChoosePhotoDialog(this);
        // take opens the camera and open opens the gallery. The dialog is dismissed once the
        // picker has been launched.
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(AuthProfessionActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(AuthProfessionActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    /**
     * isOpen true picks from the gallery and false uses the camera. Either way one image is
     * compressed and returned through onActivityResult under CHOOSE_REQUEST. The video and audio
     * options have no effect because only images are offered.
     */
    private void picturePick(final Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage());
        }


        pictureSelectionModel.maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")
                .compress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .recordVideoSecond(10)// 录制视频秒数
                .isDragFrame(true)// 是否可拖动裁剪框
                .enableCrop(false)
                .hideBottomControls(false)// 显示uCrop工具栏
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK code and is ignored, leaving the slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    // Only the first item is used, which matches single selection.
                    if (selectList.size() < 1) {
                        return;
                    }
                    // The compressed path is used because compress(true) was requested in
                    // picturePick.
                    String path = selectList.get(0).getCompressPath();//压缩图
                    getPresenter().upload(path);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The returned path is stored in the slot named by chooseType. Completeness is then checked
     * again and used to enable or disable submit, and finally the picker's cache directory is
     * cleared because the local file is no longer needed.
     */
    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        LogUtil.i("图片地址:" + resultBean.getData());
        switch (chooseType) {
            case 1:
                picUrl = resultBean.getData();
                mImg.setImageURI(Uri.parse("http://images.example/" + resultBean.getData()));
                break;
            case 2:
                picUrlFace = resultBean.getData();
                mImgFace.setImageURI(Uri.parse("http://images.example/" + resultBean.getData()));
                break;
            case 3:
                picUrlBack = resultBean.getData();
                mImgBack.setImageURI(Uri.parse("http://images.example/" + resultBean.getData()));
                break;
        }
        if (isMsgComplete()) {
            mTvSure.setEnabled(true);
            mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
        } else {
            mTvSure.setEnabled(false);
            mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
        }
        PictureFileUtils.deleteCacheDirFile(this);
    }

    /**
     * Called after the presenter reports a successful submission: it shows a confirmation toast
     * and closes the screen.
     */
    @Override
    public void onAuthSuccess() {
        ToastUtils.showToast("认证已提交");
        finish();
    }

    /**
     * isCheckPosted turns true once any type-2 record has been seen, and showAuthData reads it to
     * choose the unverified fallback.
     */
    private int authId = 0;
    private boolean isCheckPosted = false;
    @BindView(R.id.auth_profess_tv_check2)
    TextView mTvCheck2;

    /**
     * Each image tap opens the dialog and then sets chooseType. The dialog does not block, so
     * chooseType is set before the user picks. The deposit button opens the pay screen with
     * authId.
     */
    @OnClick({R.id.auth_profess_img, R.id.auth_profess_tv_sure, R.id.auth_profess_img_face, R.id.auth_profess_img_back, R.id.auth_profess_tv_check2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_profess_img:
                choosePhotoDialog.show();
                chooseType = 1;
                break;
            case R.id.auth_profess_tv_sure:
                // The text is sent as typed, together with the three server paths, which may still
                // be null if nothing was uploaded.
                getPresenter().auth(mEdtName.getText().toString(), mEdtIdCard.getText().toString(), mEdtDesc.getText().toString(), picUrl, picUrlFace, picUrlBack);
                break;
            case R.id.auth_profess_img_face:
                choosePhotoDialog.show();
                chooseType = 2;
                break;
            case R.id.auth_profess_img_back:
                choosePhotoDialog.show();
                chooseType = 3;
                break;
            case R.id.auth_profess_tv_check2:
                ARouter.getInstance()
                        .build("/AROUTER/PayActivity")
                        .withInt("authType", authId)
                        .navigation();
                break;
        }
    }

    @BindView(R.id.auth_profess_lin_check2)
    LinearLayout mLinCheck2;
    @BindView(R.id.auth_profess_tv_reason)
    TextView mTvReason;
    @BindView(R.id.auth_profess_tv_new_price)
    TextView mTvNewPrice;
    @BindView(R.id.auth_profess_tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.auth_profess_tv_statues)
    TextView mTvStatues;

    /**
     * TextUtils.isEmpty counts null as empty, so a slot never filled by showAuthData or
     * uploadSuccess makes this false.
     */
    public boolean isMsgComplete() {
        return !TextUtils.isEmpty(picUrl)
                && !TextUtils.isEmpty(picUrlFace)
                && !TextUtils.isEmpty(picUrlBack)
                && isEditComplete;
    }
}
