/*
 * Replaces the artist's top image in two requests that run in a fixed order. A tap opens
 * ChoosePhotoDialog, and its choice starts the picture selector. onActivityResult takes the
 * cropped file, shows it and asks the presenter to upload it. The presenter answers through
 * uploadSuccess, which only then sends the returned address in a profile change. onChangeSuccess
 * ends the flow with a toast and closes the screen, so the change request never starts unless the
 * upload succeeded.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.presenter.ActorPicEditPresenter;
import com.zx.yixing.presenter.view.IActorPicEditView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 主页背景图: shows the artist page's top image (pic_url) and replaces it: the picked photo is
 * uploaded, then saved as the profile's bgUrl.
 */
@Route(path = "/AROUTER/ActorPicEditActivity")
public class ActorPicEditActivity extends BaseActivity<ActorPicEditPresenter, IActorPicEditView> implements IActorPicEditView {

    SimpleDraweeView mImg;
    TextView mTvEdit;

    ChoosePhotoDialog choosePhotoDialog;
    /**
     * Full address of the current top image, as ActorDetailActivity passes it.
     */
    private String picUrl;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only read here; it is not updated when a new picture is chosen.
        picUrl = bundle.getString("pic_url");
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_actor_pic_edit;
    }

    @Override
    protected ActorPicEditPresenter initPresenter() {
        return new ActorPicEditPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // With an empty or missing pic_url nothing is loaded into the view.
        if (!TextUtils.isEmpty(picUrl)) {
            mImg.setImageURI(Uri.parse(picUrl));
        }
        choosePhotoDialog = new ChoosePhotoDialog(this);
        // take starts the camera and open the gallery; both close the dialog right after the
        // selector starts.
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(ActorPicEditActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(ActorPicEditActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    /**
     * isOpen true opens the gallery and false opens the camera. The top image is square, so the
     * crop is 1:1. Both return under request code 188.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        }
        // Single picture, single mode and cropping always on, so every result carries a cut path.
        pictureSelectionModel.maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * A tap only shows the dialog; the pick itself starts from its listener.
     */
    public void onViewClicked(View view) {
        choosePhotoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes go to super and change nothing here.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty result list leaves both the shown image and the profile as they were.
            if (selectList.size() >= 1) {
                // getCutPath is the cropped file, which exists because picturePick always enables
                // crop.
                String path = selectList.get(0).getCutPath();
                // The local file is shown at once, before the upload answers.
                mImg.setImageURI(Uri.fromFile(new File(path)));
                // The next step continues in uploadSuccess when the presenter reports success.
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
        // Only the background changes; the other profile fields are not sent and stay as they are.
        ModifyPostBean modifyPostBean = new ModifyPostBean();
        // The address the upload returned becomes the whole change; no other setter is called.
        modifyPostBean.setBgUrl(resultBean.getData());
        getPresenter().modifyPic(modifyPostBean);
    }

    @Override
    public void onChangeSuccess(ModifyResultBean resultBean) {
        ToastUtils.showToast("修改成功");
        // The screen closes only after the profile change succeeded.
        finish();
    }
}
