/*
 * Lets the user edit a profile (avatar, nickname, sex, profession tags, home city and signature)
 * and save it through PersonalMsgPresenter. init builds the dialogs and asks the presenter for the
 * current user and the profession list. showInfo fills the form and seeds the fields that the Save
 * button sends, and the pickers and onActivityResult overwrite them as the user changes values. A
 * new avatar is uploaded as soon as it is cropped, and the save sends the returned key. After a
 * successful save the nickname, plus any avatar picked here, is also sent to the JMessage account
 * and the screen closes.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.PersonalMsgPresenter;
import com.zx.yixing.presenter.view.IPersonalMsgView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ChooseWheelDialog;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/PersonalMsgActivity")
public class PersonalMsgActivity extends BaseActivity<PersonalMsgPresenter, IPersonalMsgView> implements IPersonalMsgView {


  /**
   * type and address start null and are filled by showInfo, the tag picker or the city picker;
   * they are sent as-is on save, so an untouched field sends whatever showInfo loaded.
   */
  private String type;
  private String address;



  @BindView(R.id.personal_msg_lin_header)
  LinearLayout mLinHeader;
  @BindView(R.id.personal_msg_tv_sex)
  TextView mTvSex;
  /**
   * One handler for the four tappable rows, dispatched by view id; each opens a picker whose
   * result lands in a field that the save reads.
   */
  @OnClick({R.id.personal_msg_lin_address, R.id.personal_msg_lin_header, R.id.personal_msg_lin_sex,
      R.id.personal_msg_lin_type})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.personal_msg_lin_address:
        chooseCity();
        break;
      case R.id.personal_msg_lin_header:
        choosePhotoDialog.show();
        break;
      case R.id.personal_msg_lin_sex:
        sexDialog.show();
        break;
      case R.id.personal_msg_lin_type:
        // The tag screen gets the profession names, a title and a limit of three choices, and
        // replies to onActivityResult with request code CODE_SIGN (101).
        Intent intent = new Intent(PersonalMsgActivity.this,TagChooseActivity.class);
        intent.putExtra("TAG_TITLE","选择职业");
        // The cast holds because professionData is created as an ArrayList; its contents come from
        // onProfessionGot, so the list is empty until that has run.
        intent.putStringArrayListExtra("TAG_LIST", (ArrayList<String>) professionData);
        intent.putExtra("TAG_MAX_COUNT",3);
        startActivityForResult(intent,CODE_SIGN);
        break;
    }
  }
  @BindView(R.id.personal_msg_header)
  SimpleDraweeView mImgHeader;
  @BindView(R.id.personal_msg_edt_nickname)
  EditText mEdtNickname;

  @BindView(R.id.personal_msg_tv_type)
  TextView mTvType;
  @BindView(R.id.personal_msg_tv_address)
  TextView mTvAddress;
  @BindView(R.id.personal_msg_edt_sign)
  EditText mEdtSign;
  @BindView(R.id.personal_msg_lin_sex)
  RelativeLayout mLinSex;
  @BindView(R.id.personal_msg_lin_type)
  RelativeLayout mLinType;
  @BindView(R.id.personal_msg_lin_address)
  RelativeLayout mLinAddress;

  @BindView(R.id.personal_msg_topbar)
  CustomToolBar mTopbar;
  /**
   * Request code for the profession picker; onActivityResult matches it by the literal 101, so the
   * two must change together.
   */
  private int CODE_SIGN = 101;
  /**
   * sexDataShow and sexData are parallel: position 0 holds the first label and code "2", and
   * position 1 holds the second label and code "1".
   */
  List<String> sexDataShow = new ArrayList<>();
  List<String> sexData = new ArrayList<>();
  List<String> professionData = new ArrayList<>();
  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    initTopbar();
    initData();
    initSexDialog();
    initChooseDialog();
    getPresenter().getUserInfo();
    getPresenter().getTypeData();
  }
  private void initData(){
    /*
    * 初始化选择数据
    * */
    sexDataShow.add("男");
    sexDataShow.add("女");
    // Codes are added in the same order as the labels above, so one sexDialog position indexes
    // both lists.
    sexData.add("2");
    sexData.add("1");
  }
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  private void chooseCity() {
    CityPicker.from(this)
        .enableAnimation(true)
        .setOnPickListener(new OnPickListener() {
          // Only the short name is kept; it is both shown and stored in address for the save
          // request.
          @Override public void onPick(int position, City data) {
            mTvAddress.setText(data.getShortname());
            address = data.getShortname();
          }

          @Override public void onCancel() {
          }

          @Override
          public void onLocate() {
          }
        }).show();
  }


  private void initChooseDialog(){
    choosePhotoDialog = new ChoosePhotoDialog(this);
    choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
      @Override
      public void take() {
        // take opens the camera and open opens the gallery; both dismiss the dialog, and the
        // picked image comes back through onActivityResult.
        picturePick(PersonalMsgActivity.this,false);
        choosePhotoDialog.dismiss();
      }

      @Override
      public void open() {
        picturePick(PersonalMsgActivity.this,true);
        choosePhotoDialog.dismiss();
      }
    });
  }
  private void initSexDialog(){
    sexDialog = new ChooseWheelDialog(this,"请选择性别",sexDataShow);
    sexDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
      @Override
      public void sure(int position,String value) {
        // The wheel position picks the matching code from sexData; value is only the shown label.
        sex = sexData.get(position);
        mTvSex.setText(value);
        sexDialog.dismiss();
      }
    });
  }
  private void initTopbar(){
    mTopbar.setTitle("个人信息")
        .setLeftBackListener(new CustomToolBar.LeftBackListener() {
          @Override
          public void onLeftBack() {
            finish();
          }
        })
        .setRightText("保存")
        .setRightTextColor(R.color.main_color)
        .setRightTextListener(new CustomToolBar.RightTextListener() {
          @Override
          public void onRightText() {
            /*
            * 保存数据
            * */
            getPresenter().modifyUser(headerUrl,mEdtNickname.getText().toString(),sex,type,address,mEdtSign.getText().toString());


          }
        });
  }
  /**
   * isOpen chooses gallery versus camera; either way one image is taken, cropped square and
   * compressed, and the result arrives with request code CHOOSE_REQUEST.
   */
  private void picturePick(Activity activity,boolean isOpen) {

    PictureSelectionModel pictureSelectionModel;
    if(isOpen){
      pictureSelectionModel =
          PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
    }else{
      pictureSelectionModel =
          PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
    }
    pictureSelectionModel.maxSelectNum(1)// 最大图片选择数量 int
        .imageSpanCount(4)// 每行显示个数 int
        .selectionMode(PictureConfig.SINGLE)// 单选
        .previewImage(true)// 是否可预览图片 true or false
        .previewVideo(true)// 是否可预览视频 true or false
        .enablePreviewAudio(true) // 是否可播放音频 true or false
        .isCamera(false)// 是否显示拍照按钮 true or false
        .imageFormat(".png")// 拍照保存图片格式后缀
        .isZoomAnim(true)
        .sizeMultiplier(0.5f)
        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
        .compress(true)// 是否压缩 true or false
        .isGif(true)// 是否显示gif图片 true or false
        .minimumCompressSize(100)// 小于100kb的图片不压缩
        .synOrAsy(true)//同步true或异步false 压缩
        .videoQuality( 1)// 视频录制质量 0 or 1 int
        .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用 int
        .videoMinSecond(10)// 显示多少秒以内的视频or音频也可适用 int
        .recordVideoSecond(10)//视频秒数录制 int
        .isDragFrame(true)// 是否可拖动裁剪框(固定)
        .enableCrop(true)// 是否裁剪 true or false
        .withAspectRatio(1, 1)// int 裁剪比例 1:1
        .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
  }

  @Override
  protected void getBundleExtras(Bundle bundle) {

  }

  ChoosePhotoDialog choosePhotoDialog;
  ChooseWheelDialog sexDialog;
  private String sex;
  private String headerUrl;
  private File headFile;

  @Override protected int tellMeLayout() {
    return R.layout.activity_personal_msg;
  }

  @Override protected PersonalMsgPresenter initPresenter() {
    return new PersonalMsgPresenter();
  }

  @Override protected void onRetryListener() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks are ignored, leaving the form as it was.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 101:
          // 职业标签选择结果回调
          List<Integer> tag = data.getIntegerArrayListExtra("TAG_LIST");
          StringBuffer stringBuffer = new StringBuffer();
          for (Integer index : tag) {
            if (index == tag.get(tag.size() - 1)) {
              stringBuffer.append(professionData.get(index));
            } else {
              stringBuffer.append(professionData.get(index) + ",");
            }
          }
          mTvType.setText(stringBuffer.toString());
          type = stringBuffer.toString();
          break;
        case PictureConfig.CHOOSE_REQUEST:
          // 图片选择结果回调
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          LogUtil.d("choose_pic:"+selectList.toString());
          if(selectList.size() >= 1){
            // The cropped copy's path is used because cropping is on. The file is kept in headFile
            // for the later avatar update, previewed locally, then uploaded right away.
            String path = selectList.get(0).getCutPath();
            headFile = new File(path);
            Uri uri = Uri.fromFile(headFile);
            mImgHeader.setImageURI(uri);
            getPresenter().upload(path);
          }

          break;
      }
    }
  }

  @Override protected View getStatusTargetView() {
    return null;
  }

  @Override
  public void uploadSuccess(UploadResultBean resultBean) {
    // The returned key replaces any previous one even when it is empty; only a non-empty key is
    // shown as the remote image.
    headerUrl = resultBean.getData();
    if(!TextUtils.isEmpty(resultBean.getData())){
      mImgHeader.setImageURI(Uri.parse("http://media.example/" + resultBean.getData()));
    }
  }

  @Override public void showInfo(UserInfoBean data) {
    // Each field is copied both to the form and to the value sent on save, so saving without edits
    // resends what was loaded; the nickname and signature are instead read back from their edit
    // boxes.
    if(data !=null){
      if(!TextUtils.isEmpty(data.getFaceImg())){
        mImgHeader.setImageURI(Uri.parse("http://media.example/" + data.getFaceImg()));
        headerUrl = data.getFaceImg();
      }
      mEdtNickname.setText(data.getRealname());
      // Sex codes "1" and "2" map to the second and first labels of sexDataShow; any other value
      // leaves both the label and sex unset.
      if(TextUtils.equals(data.getSex(),"1")){
        mTvSex.setText("女");
        sex = "1";
      }else{
        if(TextUtils.equals(data.getSex(),"2")){
          mTvSex.setText("男");
          sex = "2";
        }
      }
      mTvType.setText(data.getProfessionTag());
      type = data.getProfessionTag();
      mTvAddress.setText(data.getDomicile());
      address = data.getDomicile();
      mEdtSign.setText(data.getSignature());
    }
  }

  @Override public void onModifiSuccess(ModifyResultBean data) {
    ToastUtils.showToast("修改成功");
    /*
    * 同步修改极光IM的用户信息
    * */
    modifyJpushMsg();
    // The IM update is started but not awaited; its callbacks only log.
    finish();
  }


  private void modifyJpushMsg(){
    String nickName = mEdtNickname.getText().toString();
    // The nickname is taken from the edit box, so it matches what was just saved.
    UserInfo userInfo = JMessageClient.getMyInfo();
    userInfo.setNickname(nickName);
    JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo ,new BasicCallback(){
      @Override
      public void gotResult(int i, String s) {
        LogUtil.i("==极光昵称设置完成=="+"错误码"+i+"消息："+ s);
      }
    });

    // headFile is set only when an image was picked in this session, so an unchanged avatar is not
    // sent again.
    if(headFile != null){
      JMessageClient.updateUserAvatar(headFile, new BasicCallback(){
        @Override
        public void gotResult(int responseCode, String responseMessage) {
          LogUtil.i("==极光头像设置完成=="+"错误码"+responseCode+"消息："+ responseMessage);
        }
      });

    }
  }

  @Override public void onProfessionGot(List<ProfessionBean> data) {
    // Replaces the list each time; the order here defines the indices the tag picker returns, so
    // it must not change between opening the picker and reading its result.
    professionData.clear();
    for (ProfessionBean bean:data){
      professionData.add(bean.getName());
    }

  }
}
