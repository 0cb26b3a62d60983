/*
 * Runs the agent certification screen. Setup wires the toolbar, a text-completion watcher, a
 * photo-source dialog and a struck-through old price, then asks the presenter for existing
 * certification records, which arrive in showAuthData to fill and lock or unlock the form. Each of
 * the three photo slots opens the dialog and records its slot in chooseType. One image is picked
 * through PictureSelector and its compressed path goes to the presenter for upload, and
 * uploadSuccess stores the returned path for that slot. The submit button's look follows
 * isMsgComplete, which combines the three stored paths with the flag the watcher keeps, and
 * onAuthSuccess closes the screen after submission.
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
import com.zx.yixing.presenter.AuthAgentPresenter;
import com.zx.yixing.presenter.view.IAuthAgentView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.EditTextCompleteCheckUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.util.List;

/**
 * The route path lets other screens open this activity through ARouter by this string.
 */
@Route(path = "/AROUTER/AuthAgentActivity")
public class AuthAgentActivity extends BaseActivity<AuthAgentPresenter, IAuthAgentView> implements IAuthAgentView {


    @BindView(R.id.auth_profess_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.auth_agent_edt_id_card)
    EditText mEdtIdCard;
    @BindView(R.id.auth_agent_edt_name)
    EditText mEdtName;
    @BindView(R.id.auth_agent_edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.auth_agent_img)
    SimpleDraweeView mImg;
    @BindView(R.id.auth_agent_tv_sure)
    TextView mTvSure;
    @BindView(R.id.auth_agent_img_face)
    SimpleDraweeView mImgFace;
    @BindView(R.id.auth_agent_img_back)
    SimpleDraweeView mImgBack;
    @BindView(R.id.auth_agent_tv_statues)
    TextView mTvStatues;
    @BindView(R.id.auth_agent_tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.auth_agent_tv_check2)
    TextView mTvCheck2;
    @BindView(R.id.auth_agent_lin_check2)
    LinearLayout mLinCheck2;
    @BindView(R.id.auth_agent_tv_reason)
    TextView mTvReason;
    @BindView(R.id.auth_agent_tv_new_price)
    TextView mTvNewPrice;

    /**
     * Created once in init and reused by all three photo slots.
     */
    ChoosePhotoDialog choosePhotoDialog;
    /**
     * Slot the next upload result belongs to: 1 for mImg (picUrl), 2 for mImgFace (picUrlFace), 3
     * for mImgBack (picUrlBack); it is 0 until a slot is tapped, and then uploadSuccess stores
     * nothing.
     */
    private int chooseType;
    /**
     * Relative paths from the upload result or from an existing record; the media host prefix is
     * added only for display, and the bare values are what auth receives.
     */
    private String picUrl;
    private String picUrlFace;
    private String picUrlBack;
    /**
     * True from the watcher's complete() callback until its next waitInput().
     */
    boolean isEditComplete = false;
    /**
     * Id of the deposit item from the record's funcEntity, sent to PayActivity as authType; stays
     * 0 if no funcEntity arrived.
     */
    private int authId = 0;
    /**
     * Set when showAuthData meets a type 1 record; once true it stays true for this instance.
     */
    private boolean isCheckPosted = false;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The data request comes last so every view and listener that showAuthData touches is set
        // up first.
        initTopbar();
        initCheck();
        initChooseDialog();
        initOldPrice();
        getPresenter().getAuthData();
    }

    private void initOldPrice() {
        // setFlags replaces the whole flag set with strike-through alone, so flags the paint
        // already had are dropped.
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void initCheck() {
        // The util watches the three edit texts. complete() shows the main colour only if the
        // three photos are also present, while waitInput() always greys the button.
        EditTextCompleteCheckUtil.getInstance(mTvSure, mEdtName, mEdtDesc, mEdtIdCard).setOnChangeListener(new EditTextCompleteCheckUtil.IEditTextChangeListener() {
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

    private void initTopbar() {
        mTopbar.setTitle("经纪人认证").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    private void initChooseDialog() {
        // Both choices close the dialog after launching the picker: take opens the camera, open
        // opens the gallery.
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(AuthAgentActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(AuthAgentActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    /**
     * isOpen true opens the gallery and false opens the camera; either way the result comes back
     * to onActivityResult under CHOOSE_REQUEST.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel model;
        if (isOpen) {
            model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        } else {
            model = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        }

        // Single selection of at most one image, with compression on and cropping off; the option
        // comments state that images under 100 KB are left uncompressed and that synOrAsy(true)
        // compresses synchronously.
        model.maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE) //单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false) // 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f) // 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径
                .compress(true) // 是否压缩
                .isGif(true)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .synOrAsy(true) //同步true或异步false 压缩
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频
                .videoMinSecond(10)// 显示多少秒以上的视频
                .recordVideoSecond(10)//视频秒数录制
                .isDragFrame(true)
                .enableCrop(false)// 是否裁剪
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_auth_agent;
    }

    @Override
    protected AuthAgentPresenter initPresenter() {
        return new AuthAgentPresenter();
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
        // Binding searches the window's decor view, so it only finds the views once the layout has
        // been set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK result, leaving every slot and chooseType unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    // Single selection yields at most one item; only the first is used, and its
                    // compressed path, not the original, is uploaded.
                    if (selectList.size() >= 1) {
                        String path = selectList.get(0).getCompressPath();
                        getPresenter().upload(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One handler serves all five clickable views, dispatched by view id.
     */
    @OnClick({R.id.auth_agent_img, R.id.auth_agent_tv_sure, R.id.auth_agent_img_face, R.id.auth_agent_img_back,R.id.auth_agent_tv_check2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_agent_img:
                choosePhotoDialog.show();
                // chooseType can be set after show() because the dialog choice, the picker result
                // and the upload all finish later, so uploadSuccess sees this slot.
                chooseType = 1;
                break;
            case R.id.auth_agent_tv_sure:
                // Sends the current text and stored paths; photos loaded from an existing record
                // count as already uploaded.
                getPresenter().auth(mEdtName.getText().toString(), mEdtIdCard.getText().toString(), mEdtDesc.getText().toString(), picUrl, picUrlFace, picUrlBack);
                break;
            case R.id.auth_agent_img_face:
                choosePhotoDialog.show();
                chooseType = 2;
                break;
            case R.id.auth_agent_img_back:
                choosePhotoDialog.show();
                chooseType = 3;
                break;
            case R.id.auth_agent_tv_check2:
                // Opens the payment screen with the deposit item id set in showAuthData, or 0 if
                // none arrived.
                ARouter.getInstance().build("/AROUTER/PayActivity")
                        .withInt("authType",authId)
                        .navigation();
                break;
        }
    }

    /**
     * True only when all three paths are non-empty and the watcher last reported completion; for
     * example, text filled and two photos uploaded still gives false.
     */
    public boolean isMsgComplete() {
        return (!TextUtils.isEmpty(picUrl)) && (!TextUtils.isEmpty(picUrlFace)) && (!TextUtils.isEmpty(picUrlBack)) && isEditComplete;
    }

    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        LogUtil.i("图片地址:" + resultBean.getData());
        // Stores the returned path in the slot chosen last; any other chooseType value stores
        // nothing but still re-evaluates the button.
        switch (chooseType) {
            case 1:
                picUrl = resultBean.getData();
                mImg.setImageURI(Uri.parse("http://media.example/" + resultBean.getData()));
                break;
            case 2:
                picUrlFace = resultBean.getData();
                mImgFace.setImageURI(Uri.parse("http://media.example/" + resultBean.getData()));
                break;
            case 3:
                picUrlBack = resultBean.getData();
                mImgBack.setImageURI(Uri.parse("http://media.example/" + resultBean.getData()));
                break;
        }
        // Unlike the watcher callbacks, this branch toggles the enabled state as well as the
        // background.
        if (isMsgComplete()) {
            mTvSure.setEnabled(true);
            mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
        } else {
            mTvSure.setEnabled(false);
            mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
        }
        // Clears the picker's cache files after each upload.
        PictureFileUtils.deleteCacheDirFile(this);

    }

    @Override
    public void showAuthData(List<MyAuthBean> data) {
        // A null list counts as no record: it shows the uncertified text and the submit button.
        if (data == null) {
            mTvStatues.setText("未认证");
            mTvSure.setVisibility(View.VISIBLE);
        } else {
            for (MyAuthBean myAuthBean : data) {
                // Only type 1 records are applied; if several arrive, each one refills the form
                // and the last one wins.
                if (myAuthBean.getType() == 1) {
                    isCheckPosted = true;
                    // State 1 hides submit and locks inputs; 2 also locks them and reveals the
                    // second-level block; 3 shows submit, unlocks inputs and shows the reason. Any
                    // other state leaves the status text and inputs unchanged.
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
                            mTvReason.setText("失败原因:"+myAuthBean.getBackDesc());
                            break;
                    }
                    // For example, a deposit of 0 enables the deposit button, while 1 or more
                    // greys it out and disables it.
                    if (myAuthBean.getDeposit()<1){
                        mTvCheck2.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                        mTvCheck2.setText("押金认证");
                        mTvCheck2.setEnabled(true);
                    }else {
                        mTvCheck2.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                        mTvCheck2.setText("已认证");
                        mTvCheck2.setEnabled(false);
                    }
                    mEdtName.setText(myAuthBean.getRealname());
                    mEdtDesc.setText(myAuthBean.getAcDesc());
                    mEdtIdCard.setText(myAuthBean.getIdCard());
                    mImg.setImageURI(Uri.parse("http://media.example/" + myAuthBean.getHandOfCard()));
                    // Keeping these paths lets isMsgComplete count the record's photos, so a
                    // record in state 3 can be resubmitted without new uploads.
                    picUrl = myAuthBean.getHandOfCard();
                    mImgFace.setImageURI("http://media.example/" + myAuthBean.getFrontIdCard());
                    picUrlFace = myAuthBean.getFrontIdCard();
                    mImgBack.setImageURI(Uri.parse("http://media.example/" + myAuthBean.getVersoIdCard()));
                    picUrlBack = myAuthBean.getVersoIdCard();

                    // Only the background changes here; the enabled state is left as it was.
                    if (isMsgComplete()) {
                        mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                    } else {
                        mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                    }
                    // Prices and authId are set only when the record carries funcEntity.
                    if (myAuthBean.getFuncEntity()!=null){
                        mTvOldPrice.setText("原价:"+myAuthBean.getFuncEntity().getOldPrice());
                        mTvNewPrice.setText("¥"+myAuthBean.getFuncEntity().getPrice());
                        authId = myAuthBean.getFuncEntity().getId();
                    }
                }
            }
            // Covers an empty list and a list with no type 1 record.
            if (!isCheckPosted) {
                mTvStatues.setText("未认证");
                mTvSure.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlocks the three text fields and the three photo views; closeCheck locks the same six.
     */
    private void openCheck() {
        mEdtIdCard.setEnabled(true);
        mEdtDesc.setEnabled(true);
        mEdtName.setEnabled(true);
        mImg.setEnabled(true);
        mImgFace.setEnabled(true);
        mImgBack.setEnabled(true);
    }

    /**
     * Disabled photo views get no clicks, so the photo dialog cannot open while the form is
     * locked.
     */
    private void closeCheck() {
        mEdtIdCard.setEnabled(false);
        mEdtDesc.setEnabled(false);
        mEdtName.setEnabled(false);
        mImg.setEnabled(false);
        mImgFace.setEnabled(false);
        mImgBack.setEnabled(false);
    }

    @Override
    public void onAuthSuccess() {
        // Closes the screen after the toast, so the presenter's success callback ends this flow.
        ToastUtils.showToast("认证已提交");
        finish();
    }
}
