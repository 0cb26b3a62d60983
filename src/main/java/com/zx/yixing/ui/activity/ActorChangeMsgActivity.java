/*
 * Builds and runs a form for editing an actor's profile, then sends the edited profile through the
 * presenter. init fills the option lists, builds one picker per selectable field and the works
 * list, then asks the presenter for the stored profile and the profession names. showInfo copies
 * the stored values into both the views and the shared modifyPostBean. Each picker callback writes
 * its choice into that same bean, and saveMsg adds the typed text before calling modifyInfo. A
 * picked photo is shown at once and uploaded. The returned key in bgUrl is then sent with the next
 * save.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.OpusBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.presenter.ActorChangeMsgPresenter;
import com.zx.yixing.presenter.view.ActorChangeMsgView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ChooseWheelDialog;
import com.zx.yixing.utils.CountryDataUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.MainCityUtil;
import com.zx.yixing.utils.NationUtil;
import com.zx.yixing.utils.TimeUtils;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers the screen with ARouter so it can be opened by this path string.
 */
@Route(path = "/AROUTER/ActorChangeMsgActivity")
public class ActorChangeMsgActivity extends BaseActivity<ActorChangeMsgPresenter, ActorChangeMsgView> implements ActorChangeMsgView {

    @BindView(R.id.person_msg_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.person_msg_lin_header)
    LinearLayout mLinHeader;
    @BindView(R.id.person_msg_edt_name)
    EditText mEdtName;
    @BindView(R.id.person_msg_edt_english)
    EditText mEdtEnglish;
    @BindView(R.id.person_msg_edt_biemin)
    EditText mEdtBiemin;
    @BindView(R.id.person_msg_lin_sex)
    LinearLayout mLinSex;
    @BindView(R.id.person_msg_lin_height)
    LinearLayout mLinHeight;
    @BindView(R.id.person_msg_lin_weight)
    LinearLayout mLinWeight;
    @BindView(R.id.person_msg_lin_birthday)
    LinearLayout mLinBirthday;
    @BindView(R.id.person_msg_tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.person_msg_tv_sign)
    TextView mTvSign;
    @BindView(R.id.person_msg_email)
    EditText mEmail;
    @BindView(R.id.person_msg_lin_sign)
    LinearLayout mLinSign;
    @BindView(R.id.person_msg_edt_mobile)
    EditText mEdtMobile;
    @BindView(R.id.person_msg_tv_sex)
    TextView mTvSex;
    @BindView(R.id.person_msg_tv_xuexing)
    TextView mTvXuexing;
    @BindView(R.id.person_msg_lin_xuexing)
    LinearLayout mLinXuexing;
    @BindView(R.id.person_msg_tv_minzu)
    TextView mTvMinzu;
    @BindView(R.id.person_msg_lin_minzu)
    LinearLayout mLinMinzu;
    @BindView(R.id.person_msg_tv_height)
    TextView mTvHeight;
    @BindView(R.id.person_msg_tv_weight)
    TextView mTvWeight;
    @BindView(R.id.person_msg_tv_home_town)
    TextView mTvHomeTown;
    @BindView(R.id.person_msg_lin_home_town)
    LinearLayout mLinHomeTown;
    @BindView(R.id.person_msg_tv_age)
    TextView mTvAge;
    @BindView(R.id.person_msg_tv_guoji)
    TextView mTvGuoji;
    @BindView(R.id.person_msg_lin_guoji)
    LinearLayout mLinGuoji;
    @BindView(R.id.person_msg_star)
    TextView mTvStar;
    @BindView(R.id.person_msg_edt_biyeyuanxiao)
    EditText mEdtBiyeyuanxiao;
    @BindView(R.id.person_msg_edt_gongsi)
    EditText mEdtGongsi;
    @BindView(R.id.person_msg_edt_zuopin)
    EditText mEdtZuopin;
    @BindView(R.id.person_msg_lin_add_notice)
    LinearLayout mLinAddNotice;
    @BindView(R.id.person_msg_rv_notice_detail)
    RecyclerView mRvNoticeDetail;
    @BindView(R.id.person_msg_edt_jingli)
    EditText mEdtJingli;


    /**
     * Each wheel dialog is built once in init around one of the lists below and reused on every
     * tap of its row.
     */
    ChooseWheelDialog heightDialog;

    ChooseWheelDialog weightDialog;

    ChooseWheelDialog sexDialog;

    ChooseWheelDialog countryDialog;

    ChooseWheelDialog minzuDialog;

    ChooseWheelDialog xuexingDialog;

    /**
     * Date picker for the birthday, limited to year, month and day.
     */
    TimePickerView pvBirthday;

    ChoosePhotoDialog choosePhotoDialog;

    /**
     * Two-level province and city picker fed by provices and citys.
     */
    OptionsPickerView chooseCityDialog;

    @BindView(R.id.person_msg_img_header)
    SimpleDraweeView mImgHeader;

    /**
     * Request code for the profession tag chooser; onActivityResult matches the literal 101, so
     * the two values must stay equal.
     */
    public int CODE_SIGN = 101;

    /**
     * Parallel to citys: citys.get(i) holds the cities of provices.get(i); both are replaced by
     * MainCityUtil's lists in initData.
     */
    private List<String> provices = new ArrayList<>();

    private List<List<String>> citys = new ArrayList<>();

    /**
     * Request body shared by showInfo, every picker callback and saveMsg; it is created in
     * initData, so every callback depends on init having run first.
     */
    private ModifyPostBean modifyPostBean;

    /**
     * Raw values sent to the server, index-aligned with heightDataShow, which holds the labels
     * shown in the wheel; for example index 70 gives "170" and "170cm".
     */
    List<String> heightData = new ArrayList<>();
    List<String> heightDataShow = new ArrayList<>();
    List<String> weightData = new ArrayList<>();
    List<String> weightDataShow = new ArrayList<>();
    /**
     * Labels shown by the sex wheel, aligned with sexData: the first label pairs with code "2" and
     * the second with code "1".
     */
    List<String> sexDataShow = new ArrayList<>();
    List<String> sexData = new ArrayList<>();
    /**
     * Country, nation and blood-type lists serve as both the wheel labels and the stored values.
     */
    List<String> countryData = new ArrayList<>();
    List<String> minzuData = new ArrayList<>();
    List<String> xuexingData = new ArrayList<>();
    /**
     * Profession names from the presenter; the tag chooser returns indexes into this list.
     */
    List<String> professionData = new ArrayList<>();

    private ActorAddAdapter mAddAdapter;

    /**
     * Rows for the works list, passed to the adapter; starts with one blank row from
     * initRecyclerView.
     */
    private List<OpusBean> opusData = new ArrayList<>();

    /**
     * Background image key sent on save; set from the loaded profile in showInfo or from a
     * finished upload.
     */
    private String bgUrl = "";

    /**
     * No extras are read from the launching intent.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_actor_change_msg;
    }

    /**
     * initData must run before the dialog builders, because they take the lists it fills and their
     * callbacks write into the bean it creates. The presenter requests come last so their
     * callbacks find the views and lists ready.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        setImgHeight();
        initData();
        initHeightDialog();
        initWeightDialog();
        initSexDialog();
        initCountDialog();
        initMinzuDialog();
        initXuexingDialog();
        initChooseDialog();
        initChooseCity();
        initRecyclerView();
        initBirthdayPickView();
        getPresenter().getUserInfo();
        getPresenter().getTypeData();
    }

    /**
     * Sets up the editable works list with one blank row, keeps it scrolling with the page rather
     * than on its own, and enables drag and swipe through the library's callback.
     */
    private void initRecyclerView() {
        opusData.add(new OpusBean());
        mAddAdapter = new ActorAddAdapter(opusData);
        mRvNoticeDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvNoticeDetail.setNestedScrollingEnabled(false);
        mRvNoticeDetail.setFocusable(false);
        mRvNoticeDetail.setAdapter(mAddAdapter);

        mAddAdapter.setOnEditListener(new ActorAddAdapter.OnEditListener() {
            @Override
            public void onEditFinish(int position, int parameter, String value) {
                // Codes match the adapter's watchers: 0 comes from the name field and 1 from the
                // link field.
                switch (parameter) {
                    case 0:
                        opusData.get(position).setName(value);
                        break;
                    case 1:
                        opusData.get(position).setLink(value);
                        break;
                    default:
                        break;
                }
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAddAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvNoticeDetail);
    }

    /**
     * Stores the chosen blood type entry in the bean and shows it on the row.
     */
    private void initXuexingDialog() {
        xuexingDialog = new ChooseWheelDialog(this, "请选择血型", xuexingData);
        xuexingDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                modifyPostBean.setBloodType(xuexingData.get(chooseItem));
                mTvXuexing.setText(chooseString);
                xuexingDialog.dismiss();
            }
        });
    }

    private void initMinzuDialog() {
        minzuDialog = new ChooseWheelDialog(this, "请选择民族", minzuData);
        minzuDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                modifyPostBean.setNation(minzuData.get(chooseItem));
                mTvMinzu.setText(chooseString);
                minzuDialog.dismiss();
            }
        });
        // Opens the wheel on its first entry; the height, weight and sex wheels do not set a start
        // item.
        minzuDialog.setCurItem(0);
    }

    private void initCountDialog() {
        countryDialog = new ChooseWheelDialog(this, "请选择国籍", countryData);
        countryDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                modifyPostBean.setNational(countryData.get(chooseItem));
                mTvGuoji.setText(chooseString);
                countryDialog.dismiss();
            }
        });
        countryDialog.setCurItem(0);
    }

    /**
     * The right-hand text saves; back closes the screen without saving.
     */
    private void initTopbar() {
        mTopbar.setTitle("修改主页")
                .setRightTextColor(R.color.main_color)
                .setRightText("保存")
                .setRightTextListener(new CustomToolBar.RightTextListener() {
                    @Override
                    public void onRightText() {
                        saveMsg();
                    }
                })
                .setLeftBackListener(new CustomToolBar.LeftBackListener() {
                    @Override
                    public void onLeftBack() {
                        finish();
                    }
                });
    }

    /**
     * Picker choices are already in the bean, so only the typed text fields are copied here, at
     * save time, so edits made after showInfo are included. bgUrl holds whichever value showInfo
     * or uploadSuccess set last.
     */
    private void saveMsg() {
        modifyPostBean.setNickname(mEdtName.getText().toString());
        modifyPostBean.setEnglishName(mEdtEnglish.getText().toString());
        modifyPostBean.setAliasName(mEdtBiemin.getText().toString());
        modifyPostBean.setCollege(mEdtBiyeyuanxiao.getText().toString());
        modifyPostBean.setMobile(mEdtMobile.getText().toString());
        modifyPostBean.setCompany(mEdtGongsi.getText().toString());
        modifyPostBean.setEmail(mEmail.getText().toString());
        modifyPostBean.setBgUrl(bgUrl);
        // For example, rows {name "A", link "B"} and {name "", link "C"} leave only the first,
        // which is then serialized.
        List<OpusBean> opusFinal = statisticsOpus(opusData);
        // With no complete row, the works box's free text is sent rather than the JSON "[]".
        if (opusFinal.size() > 0) {
            modifyPostBean.setMagnumOpus(new Gson().toJson(opusFinal));
        } else {
            modifyPostBean.setMagnumOpus(mEdtZuopin.getText().toString());
        }
        modifyPostBean.setMvWorks(mEdtJingli.getText().toString());
        // The result comes back through onChangeSuccess.
        getPresenter().modifyInfo(modifyPostBean);
    }

    private void initSexDialog() {
        sexDialog = new ChooseWheelDialog(this, "请选择性别", sexDataShow);

        sexDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                // The index converts the label into its code; choosing the second label stores
                // "1".
                modifyPostBean.setSex(sexData.get(chooseItem));
                mTvSex.setText(chooseString);
                sexDialog.dismiss();
            }
        });

    }

    private void initWeightDialog() {
        weightDialog = new ChooseWheelDialog(this, "请选择体重", weightDataShow);
        weightDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                modifyPostBean.setWeight(weightData.get(chooseItem));
                mTvWeight.setText(chooseString);
                weightDialog.dismiss();
            }
        });
    }

    private void initHeightDialog() {
        heightDialog = new ChooseWheelDialog(this, "请选择身高", heightDataShow);
        heightDialog.setOnChooseListener(new ChooseWheelDialog.OnChooseListener() {
            @Override
            public void sure(int chooseItem, String chooseString) {
                modifyPostBean.setStature(heightData.get(chooseItem));
                mTvHeight.setText(chooseString);
                heightDialog.dismiss();
            }
        });
    }

    /**
     * Height runs 100 to 250, which is 151 entries, and weight runs 20 to 220, which is 201
     * entries. Each value is added as a raw string and as a label with its unit.
     */
    private void initData() {
        modifyPostBean = new ModifyPostBean();
        for (int i = 100; i <= 250; i++) {
            heightData.add("" + i);
            heightDataShow.add(i + "cm");
        }
        for (int i = 20; i <= 220; i++) {
            weightData.add("" + i);
            weightDataShow.add(i + "kg");
        }

        sexDataShow.add("男");
        sexDataShow.add("女");

        sexData.add("2");
        sexData.add("1");

        xuexingData.add("A型");
        xuexingData.add("B型");
        xuexingData.add("O型");
        xuexingData.add("AB型");

        // Clearing first keeps the lists from holding duplicates if initData runs again.
        countryData.clear();
        countryData.addAll(CountryDataUtil.instance().getCountrys());

        minzuData.clear();
        minzuData.addAll(NationUtil.instance().getNations());
        // These must be assigned before initChooseCity hands them to setPicker.
        provices = MainCityUtil.instance().getProvinces();
        citys = MainCityUtil.instance().getCitys();
    }

    /**
     * Only the first two levels are used. The hometown is the province and city names joined with
     * no separator, so province "X" with city "Y" stores "XY".
     */
    private void initChooseCity() {
        chooseCityDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String content = provices.get(options1);
                String opt2Content = citys.get(options1).get(option2);
                modifyPostBean.setHometown(content + opt2Content);
                mTvHomeTown.setText(content + opt2Content);
            }
        }).build();
        chooseCityDialog.setPicker(provices,citys);
    }



    /**
     * take opens the camera and open opens the gallery; both close the dialog afterwards.
     */
    private void initChooseDialog() {
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(ActorChangeMsgActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(ActorChangeMsgActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });
    }

    @Override
    protected ActorChangeMsgPresenter initPresenter() {
        return new ActorChangeMsgPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    /**
     * Binds the ButterKnife views after the base onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * On selection, stores the date as yyyy-MM-dd together with the age derived from it, shows the
     * age, zodiac and date, and closes the picker.
     */
    private void initBirthdayPickView() {
        pvBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                modifyPostBean.setBirthday(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                modifyPostBean.setAge(TimeUtils.getAgeByBirth(date) + "");
                mTvStar.setText(TimeUtils.getZodiac(date));
                mTvAge.setText(TimeUtils.getAgeByBirth(date) + "");
                mTvBirthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                pvBirthday.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
    }

    /**
     * isOpen true opens the gallery and false opens the camera. Only one image can be selected and
     * compression is on, which is why onActivityResult reads the compressed path.
     */
    private void picturePick(Activity context, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(context).openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(context).openCamera(PictureMimeType.ofImage());
        }

        pictureSelectionModel.maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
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
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//视频秒数录制 默认60s
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick or tag choice changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + localMediaList.toString());
                    // maxSelectNum(1) means at most the first item is used.
                    if (localMediaList.size() >= 1) {//有图片被选中
                        // The compressed file is previewed locally right away; bgUrl changes only
                        // when uploadSuccess arrives.
                        String path = localMediaList.get(0).getCompressPath();
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        mImgHeader.setImageURI(uri);
                        getPresenter().upload(path);
                    }
                    break;
                case 101:
                    // Joins the chosen indexes' names with commas and no trailing comma; with
                    // professionData [a, b, c] and TAG_LIST [0, 2] the tag becomes "a,c".
                    List<Integer> tagList = data.getIntegerArrayListExtra("TAG_LIST");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (Integer position : tagList) {
                        if (position == tagList.get(tagList.size() - 1)) {
                            stringBuffer.append(professionData.get(position));
                        } else {
                            stringBuffer.append(professionData.get(position) + ",");
                        }
                    }
                    modifyPostBean.setProfessionTag(stringBuffer.toString());
                    mTvSign.setText(stringBuffer.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes the header image square by setting its height to its measured width just before the
     * first draw. The listener removes itself first, so the re-layout from setLayoutParams does
     * not run it again; returning true lets that draw go ahead.
     */
    private void setImgHeight() {
        mImgHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mImgHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = mImgHeader.getLayoutParams();
                layoutParams.height = mImgHeader.getWidth();
                mImgHeader.setLayoutParams(layoutParams);
                return true;
            }
        });
    }

    /**
     * Keeps the server's key for the uploaded image so the next save sends it.
     */
    @Override
    public void uploadSuccess(UploadResultBean resultBean) {
        bgUrl = resultBean.getData();
    }

    /**
     * Each stored value is shown and also mirrored into the bean, so a field the user never
     * touches is sent back unchanged on save.
     */
    @Override
    public void showInfo(UserInfoBean data) {
        mEdtName.setText(data.getNickname());
        modifyPostBean.setNickname(data.getNickname());

        mEdtEnglish.setText(data.getEnglishName());
        modifyPostBean.setEnglishName(data.getEnglishName());

        mEdtBiemin.setText(data.getAliasName());
        modifyPostBean.setAliasName(data.getAliasName());

        mEdtMobile.setText(data.getMobile());
        modifyPostBean.setMobile(data.getMobile());

        mTvGuoji.setText(data.getNational());
        modifyPostBean.setNational(data.getNational());

        mTvMinzu.setText(data.getNation());
        modifyPostBean.setNation(data.getNation());

        mTvXuexing.setText(data.getBloodType());
        modifyPostBean.setBloodType(data.getBloodType());

        // sexData holds the codes and sexDataShow their labels at the same index.
        if (sexData.contains(data.getSex())) {
            mTvSex.setText(sexDataShow.get(sexData.indexOf(data.getSex())));
        }
        modifyPostBean.setSex(data.getSex());

        // The background image is preferred; the face image is only a fallback for display.
        if (!TextUtils.isEmpty(data.getBgUrl())) {
            bgUrl = data.getBgUrl();
            mImgHeader.setImageURI(Uri.parse("http://media.example/" + data.getBgUrl()));
        } else {
            if (!TextUtils.isEmpty(data.getFaceImg())) {
                bgUrl =data.getBgUrl();
                mImgHeader.setImageURI(Uri.parse("http://media.example/" + data.getFaceImg()));
            }
        }

        // The unit suffix is added only to a non-empty value; the bean gets the raw value in
        // either case.
        if (!TextUtils.isEmpty(data.getStature())) {
            mTvHeight.setText(data.getStature() + "cm");
        }

        modifyPostBean.setStature(data.getStature());

        if (!TextUtils.isEmpty(data.getWeight())) {
            mTvWeight.setText(data.getWeight() + "kg");
        }

        modifyPostBean.setWeight(data.getWeight());

        mTvHomeTown.setText(data.getHometown());
        modifyPostBean.setHometown(data.getHometown());

        mTvBirthday.setText(data.getBirthday());

        modifyPostBean.setBirthday(data.getBirthday());
        // Age and zodiac are derived from the birthday string read as yyyy-MM-dd.
        if (!TextUtils.isEmpty(data.getBirthday())) {
            mTvAge.setText("" + TimeUtils.getAgeByBirth(TimeUtils.string2Millis(data.getBirthday(), new SimpleDateFormat("yyyy-MM-dd"))));
            mTvStar.setText(TimeUtils.getZodiac(TimeUtils.string2Millis(data.getBirthday(), new SimpleDateFormat("yyyy-MM-dd"))));
            modifyPostBean.setAge("" + TimeUtils.getAgeByBirth(TimeUtils.string2Millis(data.getBirthday())));
        }

        modifyPostBean.setEmail(data.getEmail());
        mEmail.setText(data.getEmail());

        mTvSign.setText(data.getProfessionTag());
        modifyPostBean.setProfessionTag(data.getProfessionTag());

        mEdtBiyeyuanxiao.setText(data.getCollege());
        modifyPostBean.setCollege(data.getCollege());

        mEdtGongsi.setText(data.getCompany());
        modifyPostBean.setCompany(data.getCompany());

        // The raw works text goes into the bean here; saveMsg replaces it with the rows or the
        // free text.
        modifyPostBean.setMagnumOpus(data.getMagnumOpus());

        mEdtJingli.setText(data.getMvWorks());
        modifyPostBean.setMvWorks(data.getMvWorks());

        String opus = data.getMagnumOpus();
        // The stored works field is read as a JSON list only if it contains both "name" and
        // "link" and parses as one. Any other text, or none, is shown as free text in mEdtZuopin
        // instead.
        if (opus != null && opus.contains("name") && opus.contains("link")) {
            // Clearing drops the blank starter row before the parsed rows are added.
            opusData.clear();
            try {
                opusData.addAll(new Gson().fromJson(opus,new TypeToken<List<OpusBean>>(){}.getType()));
                mAddAdapter.notifyDataSetChanged();
            } catch (Exception exception) {
                mAddAdapter.notifyDataSetChanged();
                mEdtZuopin.setText(opus);
            }
        } else {
            mEdtZuopin.setText(data.getMagnumOpus());
        }
    }

    /**
     * Returns a copy holding only rows with both a name and a link. It iterates the input while
     * removing from the copy, so the input list is left unchanged and is not modified during its
     * own loop.
     */
    private List<OpusBean> statisticsOpus(List<OpusBean> opusData) {
        List<OpusBean> newData = new ArrayList<>();
        newData.addAll(opusData);
        for (OpusBean opusBean : opusData) {
            if (TextUtils.isEmpty(opusBean.getName()) || TextUtils.isEmpty(opusBean.getLink())) {
                newData.remove(opusBean);
            }
        }

        return newData;
    }

    /**
     * Rebuilds the name list that the tag chooser receives; until this arrives, the chooser gets
     * an empty list.
     */
    @Override
    public void onProfessionGot(List<ProfessionBean> data) {
        professionData.clear();
        for (ProfessionBean professionBean : data) {
            professionData.add(professionBean.getName());
        }
    }

    /**
     * Shows a toast, then closes the screen after a successful change.
     */
    @Override
    public void onChangeSuccess(ModifyResultBean data) {
        ToastUtils.showToast("修改成功");
        finish();
    }

    /**
     * Each bound row opens its picker, the tag chooser or adds a works row, depending on the
     * clicked id.
     */
    @OnClick({R.id.person_msg_lin_header, R.id.person_msg_lin_sex,
            R.id.person_msg_lin_height, R.id.person_msg_lin_weight,
            R.id.person_msg_lin_birthday, R.id.person_msg_lin_sign,
            R.id.person_msg_lin_xuexing, R.id.person_msg_lin_minzu,
            R.id.person_msg_lin_home_town, R.id.person_msg_lin_guoji,R.id.person_msg_lin_add_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.person_msg_lin_header:
                choosePhotoDialog.show();
                break;
            case R.id.person_msg_lin_sex:
                sexDialog.show();
                break;
            case R.id.person_msg_lin_height:
                heightDialog.show();
                break;
            case R.id.person_msg_lin_weight:
                weightDialog.show();
                break;
            case R.id.person_msg_lin_birthday:
                pvBirthday.show();
                break;
            case R.id.person_msg_lin_sign:
                Intent intent = new Intent(this, TagChooseActivity.class);
                intent.putExtra("TAG_TITLE", "选择职业");
                // The tag chooser gets the current profession names, a title and a limit of three
                // picks; it replies to onActivityResult under CODE_SIGN.
                intent.putStringArrayListExtra("TAG_LIST", (ArrayList<String>) professionData);
                intent.putExtra("TAG_MAX_COUNT", 3);
                startActivityForResult(intent, CODE_SIGN);
                break;
            case R.id.person_msg_lin_xuexing:
                xuexingDialog.show();
                break;
            case R.id.person_msg_lin_minzu:
                minzuDialog.show();
                break;
            case R.id.person_msg_lin_home_town:
                chooseCityDialog.show();
                break;
            case R.id.person_msg_lin_guoji:
                countryDialog.show();
                break;
            // Appends a blank row and refreshes the whole list.
            case R.id.person_msg_lin_add_notice:
                opusData.add(new OpusBean());
                mAddAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Static nested class, so it holds no outer instance; it reaches its list through its own
     * getData().
     */
    private static class ActorAddAdapter extends BaseItemDraggableAdapter<OpusBean, BaseViewHolder> {

        /**
         * Each row is inflated from actor_opus_item.
         */
        public ActorAddAdapter(@Nullable List<OpusBean> data) {
            super(R.layout.actor_opus_item, data);
        }

        /**
         * The delete control is hidden when only one row remains, so the button can never empty
         * the list. Delete and both watchers read getLayoutPosition when the event happens, not
         * when the row is bound, so they act on the row's current place after drags or deletions.
         */
        @Override
        protected void convert(BaseViewHolder helper, OpusBean item) {
            EditText edtName = helper.getView(R.id.opus_add_item_edt_name);
            EditText edtLink = helper.getView(R.id.opus_add_item_edt_link);
            LinearLayout layout = helper.getView(R.id.opus_notice_item_lin_delete);
            if (getData().size() == 1) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData().remove(helper.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });

            // Field text is set before the new watchers are attached.
            edtName.setText(item.getName());
            edtLink.setText(item.getLink());
            edtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (onEditListener != null) {
                        onEditListener.onEditFinish(helper.getLayoutPosition(), 0, s.toString());
                    }
                }
            });

            edtLink.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (onEditListener != null) {
                        onEditListener.onEditFinish(helper.getLayoutPosition(), 1, s.toString());
                    }
                }
            });
        }

        /**
         * Stays null until setOnEditListener is called; both watchers check for null before
         * calling it.
         */
        OnEditListener onEditListener;

        public void setOnEditListener(OnEditListener onEditListener) {
            this.onEditListener = onEditListener;
        }

        /**
         * parameter is 0 for the name field and 1 for the link field.
         */
        private interface OnEditListener {
            void onEditFinish(int position, int parameter, String value);
        }
    }
}
