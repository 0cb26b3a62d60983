/*
 * Builds a PullLocalPostBean from a form and hands it to the presenter for checking, photo upload
 * and posting. On start it asks for the type list, which becomes a wheel dialog, and for the
 * user's own entry, whose fields, id and photos showDetail copies into the form. picPaths is the
 * adapter's backing list and is shared by the picker result, the delete dialog, showDetail and the
 * submit step, and each of them keeps the empty add cell last. Type, city id and address go into
 * the bean as soon as they are picked; the typed fields are copied only at submit.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullLocalPostBean;
import com.zx.yixing.bean.PullLocalResultBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.PutLocalPresenter;
import com.zx.yixing.presenter.view.IPutLocalView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ChooseWheelDialog;
import com.zx.yixing.utils.SystemTool;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布周边: publishes my nearby entry, or edits it when I have one (the server answers my own
 * entry for id 0). Like the notice form, the photo list ends with an empty "add" cell that is never
 * uploaded.
 */
@Route(path = "/AROUTER/PutLocalActivity")
public class PutLocalActivity extends BaseActivity<PutLocalPresenter, IPutLocalView> implements IPutLocalView {

    @BindView(R.id.pull_local_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.pull_local_tv_address)
    TextView mTvAddress;
    @BindView(R.id.pull_local_lin_address)
    LinearLayout mLinAddress;
    @BindView(R.id.pull_local_tv_type)
    TextView mTvType;
    @BindView(R.id.pull_local_lin_type)
    LinearLayout mLinType;
    @BindView(R.id.pull_local_edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.pull_local_edt_email)
    EditText mEdtEmail;
    @BindView(R.id.pull_local_edt_website)
    EditText mEdtWebsite;
    @BindView(R.id.pull_local_edt_connect_man)
    EditText mEdtConnectMan;
    @BindView(R.id.pull_local_edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.pull_local_rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.pull_local_tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.pull_local_edt_title)
    EditText mEdtTitle;

    /**
     * Stays null until the type list arrives, and until then tapping the type row does nothing.
     */
    ChooseWheelDialog typeDialog;
    ChoosePhotoDialog choosePhotoDialog;
    /**
     * One bean lives for the whole screen, so picker choices and the id from showDetail remain in
     * it until submit.
     */
    PullLocalPostBean localPostBean = new PullLocalPostBean();
    List<String> typeData = new ArrayList<>();
    /**
     * Local files or uploaded paths, always ending with the "" add cell.
     */
    private List<String> picPaths = new ArrayList<>();
    PicChooseAdapter mPicAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_put_local;
    }

    @Override
    protected PutLocalPresenter initPresenter() {
        return new PutLocalPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mTopbar.setTitle("发布周边").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
        // The add cell is seeded before the adapter is built, so the grid always has at least one
        // cell.
        picPaths.add("");
        initRecyclerView();
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                // take opens the camera and open opens the gallery; both dismiss the dialog once
                // the picker has started.
                picturePick(PutLocalActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(PutLocalActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
        getPresenter().getTypeData();
        // 0 = my own entry: an edit when I have one.
        getPresenter().getLocalDetail(0);
    }

    private void initRecyclerView() {
        // The adapter is given picPaths itself, so changes to that list show up after a
        // notifyDataSetChanged.
        mPicAdapter = new PicChooseAdapter(picPaths);
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4));
        mRvImages.setNestedScrollingEnabled(false);
        mRvImages.setAdapter(mPicAdapter);
        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last, empty cell adds a photo.
                if (position == picPaths.size() - 1) {
                    // The count includes the add cell. At size 10 the grid holds nine photos plus
                    // the add cell, and the picker is no longer offered.
                    if (picPaths.size() >= 10) {
                        ToastUtils.showToast("最多添加10张照片");
                    } else {
                        choosePhotoDialog.show();
                    }
                }
            }
        });
    }

    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        }
        // Picks one image at a time, compressed and not cropped. The result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        pictureSelectionModel.maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .imageFormat(".png")
                .compress(true)
                .enableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, which matches the single-selection mode set in
            // picturePick.
            if (selectList.size() >= 1) {
                // Before the add cell, which stays last.
                picPaths.add(picPaths.size() - 1, selectList.get(0).getPath());
                mPicAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.pull_local_lin_address, R.id.pull_local_lin_type, R.id.pull_local_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pull_local_lin_address:
                chooseCity();
                break;
            case R.id.pull_local_lin_type:
                SystemTool.hideKeyBoard(this);
                if (typeDialog != null) {
                    typeDialog.show();
                }
                break;
            case R.id.pull_local_tv_submit:
                // Type, city and address were stored by their pickers or by showDetail.
                localPostBean.setTitle(mEdtTitle.getText().toString());
                // The address is taken from the displayed text. After a city pick this is the same
                // short name the picker already stored; after showDetail it is the loaded address.
                localPostBean.setAddress(mTvAddress.getText().toString());
                localPostBean.setPhone(mEdtPhone.getText().toString());
                localPostBean.setEmail(mEdtEmail.getText().toString());
                localPostBean.setWebsite(mEdtWebsite.getText().toString());
                localPostBean.setContact(mEdtConnectMan.getText().toString());
                localPostBean.setDescription(mEdtDesc.getText().toString());
                // isMsgComplete receives the photo list with its add cell. Only when it passes are
                // the photos uploaded and the entry posted, and a success arrives in
                // onPullSuccess.
                if (getPresenter().isMsgComplete(localPostBean, picPaths)) {
                    getPresenter().postPics(localPostBean, picPaths);
                }
                break;
        }
    }

    private void chooseCity() {
        CityPicker.from(this)
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The city's short name is both displayed and stored as the address, and
                        // its id is kept as a string for the post.
                        mTvAddress.setText(data.getShortname());
                        localPostBean.setCityId(data.getId() + "");
                        localPostBean.setAddress(data.getShortname());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

    @Override
    public void onDisDataGot(List<ProfessionBean> data) {
        // A null or empty type list leaves typeDialog as it was, so the type row keeps doing
        // nothing.
        if (data != null && data.size() > 0) {
            typeData.clear();
            for (ProfessionBean professionBean : data) {
                typeData.add(professionBean.getName());
            }
            // A new dialog is built each time the type list arrives, using the refilled typeData.
            typeDialog = new ChooseWheelDialog(this, "选择类型", typeData);
            typeDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
                @Override
                public void sure(int position, String item) {
                    mTvType.setText(item);
                    // The type is stored by its name, the same form in which showDetail copies it
                    // back.
                    localPostBean.setType(item);
                    typeDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showDetail(LocalDetailBean bean) {
        // When there is no entry, the form stays blank and the bean gets no id.
        if (bean == null || bean.getTDiscovery() == null) {
            return;
        }
        LocalDetailBean.TDiscoveryBean data = bean.getTDiscovery();
        // Copying the id means the later post refers to this entry. Type and address go into the
        // bean here because their views are pickers, not edit fields.
        localPostBean.setId(data.getId() + "");
        localPostBean.setType(data.getType());
        localPostBean.setAddress(data.getAddress());
        mEdtTitle.setText(data.getTitle());
        mTvAddress.setText(data.getAddress());
        mTvType.setText(data.getType());
        mEdtPhone.setText(data.getPhone());
        mEdtEmail.setText(data.getEmail());
        mEdtWebsite.setText(data.getWebsite());
        mEdtConnectMan.setText(data.getContact());
        mEdtDesc.setText(data.getDescription());
        // Loaded photos replace the list, and the add cell is appended again. When the entry has
        // no photo list, the photos picked so far are kept.
        if (data.getPhotos() != null) {
            picPaths.clear();
            for (LocalDetailBean.TDiscoveryBean.PhotosBean photosBean : data.getPhotos()) {
                picPaths.add(photosBean.getUri());
            }
            picPaths.add("");
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullSuccess(PullLocalResultBean bean) {
        ToastUtils.showToast("发布成功");
        finish();
    }

    private class PicChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicChooseAdapter(@Nullable List<String> data) {
            super(R.layout.pic_add_notice, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.pic_add_item_img);
            ImageView imageView = helper.getView(R.id.pic_add_item_img_delete);
            // Paths containing "upload/" are server paths and get the media host; every other path
            // is treated as a local file.
            if (item.contains("upload/")) {
                simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item));
            } else {
                simpleDraweeView.setImageURI(Uri.fromFile(new File(item)));
            }
            // The add cell has no delete button.
            imageView.setVisibility(helper.getLayoutPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(PutLocalActivity.this).setTitle("删除照片")
                            .setMessage("确认删除该照片?")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is read when the user confirms, not when the
                                    // row was bound, so it still points at the right photo after
                                    // earlier deletions.
                                    picPaths.remove(helper.getLayoutPosition());
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
        }
    }
}
