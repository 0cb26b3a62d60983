/*
 * Lets a user fill in an avatar, nickname and sex, then sends them to the presenter and opens the
 * main screen once that succeeds. The avatar goes photo dialog, then picturePick, then
 * onActivityResult, which shows the cropped file and uploads it; uploadSuccess then keeps the
 * server's value in headerUrl. The sex wheel stores the matching code in sex. Both fields stay
 * null until their step finishes, and pressing sure sends whatever they hold at that moment.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.presenter.SetArchivesPresenter;
import com.zx.yixing.presenter.view.ISetArchivesView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ChooseWheelDialog;
import com.zx.yixing.utils.ShareUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 设置档案: first login sets the avatar, nickname and sex, then opens main.
 */
@Route(path = "/AROUTER/SetArchivesActivity")
public class SetArchivesActivity extends BaseActivity<SetArchivesPresenter, ISetArchivesView> implements ISetArchivesView {

    SimpleDraweeView mImgHeader;
    EditText mEdtNickname;
    TextView mTvSex;
    TextView mTvSure;

    ChoosePhotoDialog choosePhotoDialog;
    ChooseWheelDialog sexDialog;
    /**
     * Server value of the uploaded avatar, set by uploadSuccess even when it is empty; null if no
     * upload has finished.
     */
    private String headerUrl;
    /**
     * The code from sexData, not the shown label; null until the wheel dialog is confirmed.
     */
    private String sex;
    /**
     * Shown labels and the values sent, in the same order: 男 sends "2", 女 sends "1".
     */
    private final List<String> sexDataShow = Arrays.asList("男", "女");
    private final List<String> sexData = Arrays.asList("2", "1");

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The token is stored only when it is non-empty, so a missing extra keeps any token saved
        // earlier.
        String token = bundle.getString("token");
        if (!TextUtils.isEmpty(token)) {
            ShareUtil.saveToken(token);
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_set_archives;
    }

    @Override
    protected SetArchivesPresenter initPresenter() {
        return new SetArchivesPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The dialogs are built once here and reused, so their listeners write into this
        // activity's fields on every show.
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                // take() opens the camera (isOpen false); open() below opens the gallery. The
                // dialog closes after the picker is launched.
                picturePick(SetArchivesActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(SetArchivesActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
        sexDialog = new ChooseWheelDialog(this, "请选择性别", sexDataShow);
        sexDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int position, String value) {
                // The wheel position indexes sexData, which is in the same order as the labels:
                // position 0 shows 男 and sends "2".
                sex = sexData.get(position);
                mTvSex.setText(value);
                sexDialog.dismiss();
            }
        });
    }

    /**
     * isOpen true opens the gallery and false opens the camera. Both return under request code 188.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        }
        // Both sources allow one image, cropped to a square, so onActivityResult reads only the
        // first item and its cropped path.
        pictureSelectionModel.maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_archives_img_header:
                choosePhotoDialog.show();
                break;
            case R.id.set_archives_tv_sex:
                sexDialog.show();
                break;
            case R.id.set_archives_tv_sure:
                // headerUrl and sex can still be null here if the user skipped those steps; the
                // nickname is sent as typed.
                getPresenter().setArchives(headerUrl, mEdtNickname.getText().toString(), sex);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() >= 1) {
                // enableCrop(true) is set in picturePick, so the cropped file's path is used
                // rather than the original's.
                String path = selectList.get(0).getCutPath();
                mImgHeader.setImageURI(Uri.fromFile(new File(path)));
                // The local file is shown straight away; uploadSuccess later sets headerUrl and
                // swaps the image for the uploaded copy.
                getPresenter().upload(path);
            }
        }
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        headerUrl = resultBean.getData();
        if (!TextUtils.isEmpty(resultBean.getData())) {
            // The uploaded image is only shown when the server returned a non-empty value;
            // otherwise the local preview stays.
            mImgHeader.setImageURI(Uri.parse("http://media.example/" + resultBean.getData()));
        }
    }

    @Override
    public void onSuccess() {
        // isLogin() needs is_first false, so the splash opens main from now on.
        ShareUtil.saveIsfirst(false);
        // finish() after navigating removes this screen, so back from main does not return here.
        ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
        finish();
    }
}
