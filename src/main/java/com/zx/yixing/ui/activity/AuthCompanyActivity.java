/*
 * Lets a user submit company verification details (name, company, ID card number, license number
 * and a license image) and shows how far that request has got in review. On start it sets up the
 * toolbar, the struck-through old price, a watcher on the four text fields and the photo-choice
 * dialog, then asks the presenter for the user's existing auth records. The presenter answers
 * through showAuthData, uploadSuccess and onAuthSuccess. Two pieces of shared state,
 * isEditComplete from the watcher and picUrl from loaded data or a finished upload, together
 * decide whether the submit button looks and acts active. An image goes from the dialog to the
 * picture selector, then to onActivityResult, which uploads it before a submission can use its
 * path.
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
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.presenter.AuthCompanyPresenter;
import com.zx.yixing.presenter.view.IAuthCompanyView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.EditTextCompleteCheckUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.util.List;

/**
 * Registered under a router path, so other screens open it by that string; renaming the path
 * breaks every caller that builds it.
 */
@Route(path = "/AROUTER/AuthCompanyActivity")
public class AuthCompanyActivity extends BaseActivity<AuthCompanyPresenter, IAuthCompanyView> implements IAuthCompanyView {
    @BindView(R.id.auth_company_topbar)
    CustomToolBar mTopbar;
    @NotEmpty
    @BindView(R.id.auth_company_edt_name)
    EditText mEdtName;
    @BindView(R.id.auth_company_edt_company)
    EditText mEdtCompany;
    @BindView(R.id.auth_company_edt_id_card)
    EditText mEdtIdCard;
    @BindView(R.id.auth_company_edt_zhizhao_number)
    EditText mEdtZhizhaoNumber;
    @BindView(R.id.auth_company_img)
    SimpleDraweeView mImg;
    @BindView(R.id.auth_company_tv_sure)
    TextView mTvSure;
    /**
     * Created in initChooseDialog and shown from onViewClicked when the license image is tapped.
     */
    ChoosePhotoDialog choosePhotoDialog;
    @BindView(R.id.auth_company_tv_statues)
    TextView mTvStatues;
    @BindView(R.id.auth_company_tv_check2)
    TextView mTvCheck2;
    @BindView(R.id.auth_company_lin_check2)
    LinearLayout mLinCheck2;
    @BindView(R.id.auth_company_tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.auth_company_tv_reason)
    TextView mTvReason;
    @BindView(R.id.auth_company_tv_new_price)
    TextView mTvNewPrice;

    /**
     * True while the text-field watcher reports all watched fields filled; read together with
     * picUrl whenever the submit button's state is refreshed.
     */
    boolean isEditComplete = false;
    /**
     * Relative path of the license image on the server, taken either from a loaded record or from
     * an upload result; sent as-is by the submit click and may still be null if neither has
     * happened.
     */
    private String picUrl;
    /**
     * Id of the record's paid function, forwarded as "authType" to the pay screen; stays 0 if no
     * record carried a function entity.
     */
    private int authId = 0;
    /**
     * Set once a record of type 3 is seen, so the fallback at the end of showAuthData does not
     * overwrite that record's status.
     */
    private boolean isCheckPosted = false;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        initOldPrice();
        initCheck();
        initChooseDialog();
        // Called last, after every view and listener is set up, because its callback writes
        // straight into those views.
        getPresenter().getAuthData();
    }

    private void initOldPrice() {
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    @Override
    public void showAuthData(List<MyAuthBean> data) {
        // A null list means nothing has been submitted: the status reads as unverified and the
        // submit button is shown.
        if (data == null) {
            mTvStatues.setText("未认证");
            mTvSure.setVisibility(View.VISIBLE);
            return;
        }

        // Only records of type 3 are applied; others are skipped. With several type-3 records,
        // each one overwrites the fields, so the last one in the list wins.
        for (MyAuthBean myAuthBean : data) {
            if (myAuthBean.getType() == 3) {
                isCheckPosted = true;//已经提交公司认证
                // State 1 (pending) and 2 (done) hide submit and lock the inputs, and 2 also
                // reveals the deposit row; 3 (failed) unlocks them and shows the back reason. Any
                // other state value leaves the status text and buttons unchanged.
                switch (myAuthBean.getState()) {
                    case 1:
                        //待审核
                        mTvStatues.setText("认证中（通过后可进行二级认证）");
                        mTvSure.setVisibility(View.GONE);
                        closeCheck();
                        break;
                    case 2:
                        //已完成
                        mTvStatues.setText("认证成功");
                        mTvSure.setVisibility(View.GONE);
                        mLinCheck2.setVisibility(View.VISIBLE);
                        closeCheck();
                        break;
                    case 3:
                        mTvStatues.setText("认证失败");
                        //待提交
                        mTvSure.setVisibility(View.VISIBLE);
                        openCheck();
                        mTvReason.setText("失败原因:" + myAuthBean.getBackDesc());
                        break;
                }

                // A deposit below 1 counts as unpaid and keeps the deposit button active. A
                // deposit of 1 or more greys it out and disables it.
                if (myAuthBean.getDeposit() < 1) {
                    mTvCheck2.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                    mTvCheck2.setText("押金认证");
                    mTvCheck2.setEnabled(true);
                } else {
                    mTvCheck2.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                    mTvCheck2.setText("已认证");
                    mTvCheck2.setEnabled(false);
                }

                // The saved values are filled in for every state, so a failed request can be
                // edited and sent again without retyping.
                mEdtName.setText(myAuthBean.getRealname());
                mEdtIdCard.setText(myAuthBean.getIdCard());
                mEdtZhizhaoNumber.setText(myAuthBean.getLicenseNo());
                mEdtCompany.setText(myAuthBean.getCompany());
                // The image is shown from a fixed media host joined with the stored relative path,
                // while picUrl keeps only the relative part, so resubmitting sends the same value
                // the server returned.
                mImg.setImageURI(Uri.parse("http://media.example/" + myAuthBean.getBizLicense()));
                picUrl = myAuthBean.getBizLicense();
                // Submit is enabled only when the fields are complete and an image path exists;
                // otherwise it is disabled and greyed.
                if (isEditComplete && !TextUtils.isEmpty(picUrl)) {
                    mTvSure.setEnabled(true);
                    mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                } else {
                    mTvSure.setEnabled(false);
                    mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                }

                // Without a function entity, the price labels and authId keep their earlier
                // values.
                if (myAuthBean.getFuncEntity() != null) {
                    mTvOldPrice.setText("原价:" + myAuthBean.getFuncEntity().getOldPrice());
                    mTvNewPrice.setText("¥" + myAuthBean.getFuncEntity().getPrice());
                    authId = myAuthBean.getFuncEntity().getId();
                }

            }
        }
        // Also covers a non-null list that holds no type-3 record, including an empty list.
        if (!isCheckPosted) {
            //未认证、待提交
            mTvStatues.setText("未认证");
            mTvSure.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Unlocks all four fields and the image; a disabled image view does not receive the tap that
     * opens the photo dialog.
     */
    private void openCheck() {
        mEdtIdCard.setEnabled(true);
        mEdtZhizhaoNumber.setEnabled(true);
        mEdtCompany.setEnabled(true);
        mEdtName.setEnabled(true);
        mImg.setEnabled(true);
    }

    /**
     * Locks every input while a request is pending or accepted, so the shown values cannot be
     * changed.
     */
    private void closeCheck() {
        mEdtIdCard.setEnabled(false);
        mEdtZhizhaoNumber.setEnabled(false);
        mEdtCompany.setEnabled(false);
        mEdtName.setEnabled(false);
        mImg.setEnabled(false);
    }

    private void initCheck() {
        // The util watches the four fields and calls complete or waitInput; both callbacks here
        // change only the flag and the background, not whether the button is enabled.
        EditTextCompleteCheckUtil.getInstance(mTvSure, mEdtName, mEdtCompany, mEdtIdCard, mEdtZhizhaoNumber).setOnChangeListener(new EditTextCompleteCheckUtil.IEditTextChangeListener() {
            @Override
            public void complete() {
                isEditComplete = true;
                // Completed fields still show grey until an image path exists.
                if (TextUtils.isEmpty(picUrl)) {
                    mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                } else {
                    mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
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
        // The back arrow only finishes the screen; nothing typed is kept.
        mTopbar.setTitle("企业认证")
                .setLeftBackListener(new CustomToolBar.LeftBackListener() {
                    @Override
                    public void onLeftBack() {
                        AuthCompanyActivity.this.finish();
                    }
                });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_auth_company;
    }

    @Override
    protected AuthCompanyPresenter initPresenter() {
        return new AuthCompanyPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    private void initChooseDialog() {
        // "take" launches the camera and "open" the gallery; the dialog is dismissed right after
        // launching in both cases.
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(AuthCompanyActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(AuthCompanyActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    /**
     * Both branches configure the selector the same way: one image, PNG camera output, compression
     * of files of 100 KB or more, and no cropping. The result comes back through onActivityResult
     * under CHOOSE_REQUEST.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel = null;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage());
        }
        pictureSelectionModel
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .videoQuality(1)// 视频录制质量 0 low 1 high
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//视频秒数录制 默认60s int
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .enableCrop(false)// 是否裁剪
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    // Only the first selected item is used. It is shown from the local file at
                    // once, but picUrl changes only when uploadSuccess arrives, so a submit before
                    // then sends the earlier path.
                    if (selectList.size() >= 1) {
                        String path = selectList.get(0).getPath();
                        File file = new File(path);
                        Uri uri= Uri.fromFile(file);
                        mImg.setImageURI(uri);
                        //上传图片
                        getPresenter().upload(path);
                    }
                    break;
            }
        }
    }

    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        LogUtil.i("图片地址:" + resultBean.getData());
        // Replaces any path loaded from an earlier record with the new upload's path.
        picUrl = resultBean.getData();
        // The image is known to exist here, so completeness of the fields alone decides the button
        // state.
        if (isEditComplete) {
            mTvSure.setEnabled(true);
            mTvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
        } else {
            mTvSure.setEnabled(false);
            mTvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
        }
    }

    @Override
    public void onAuthSuccess() {
        ToastUtils.showToast("认证已提交");
        // Closes the screen after a successful submission; the new state is seen the next time the
        // screen loads its data.
        finish();
    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after the base onCreate and fills the @BindView fields and the click
        // handler through the generated binding class.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.auth_company_img, R.id.auth_company_tv_sure, R.id.auth_company_tv_check2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_company_img:
                choosePhotoDialog.show();
                break;
            case R.id.auth_company_tv_sure:
                // Sends the current field text and picUrl; no check is made here that picUrl is
                // set.
                getPresenter().auth(mEdtName.getText().toString(), mEdtCompany.getText().toString(), mEdtIdCard.getText().toString(), mEdtZhizhaoNumber.getText().toString(), picUrl);
                break;
            case R.id.auth_company_tv_check2:
                // Opens the pay screen by router path and passes authId as the "authType" extra.
                ARouter.getInstance()
                        .build("/AROUTER/PayActivity")
                        .withInt("authType", authId)
                        .navigation();

                break;
            default:
                break;
        }
    }

}
