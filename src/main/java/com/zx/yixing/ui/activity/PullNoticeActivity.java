/*
 * Hosts a form for publishing a new notice or editing an existing one, made of text fields, a date
 * range, a city, a type tag, a grid of photos and a reorderable list of role rows. After
 * injection, init wires the pickers and lists, then asks the presenter for the type names and for
 * the notice detail of id; those answers come back through onAnnounceGot and showNotice, which
 * fill professionData, the views and the shared pullNoticeBean. Pickers write their choice into
 * pullNoticeBean at once, while plain text fields are copied in only when submit is tapped. On
 * submit the presenter checks the bean, photo paths and cleaned role rows, uploads them, and
 * onPullSuccess closes the screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zx.yixing.bean.NoticeAddBean;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullNoticeBean;
import com.zx.yixing.bean.PullNoticeResultBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.PullNoticePresenter;
import com.zx.yixing.presenter.view.IPullNoticeView;
import com.zx.yixing.utils.ChoosePhotoDialog;
import com.zx.yixing.utils.ChooseWheelDialog;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.SystemTool;
import com.zx.yixing.utils.TimeUtils;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/AROUTER/PullNoticeActivity")
public class PullNoticeActivity extends BaseActivity<PullNoticePresenter, IPullNoticeView> implements IPullNoticeView {

    @BindView(R.id.pull_notice_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.pull_notice_rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.pull_notice_rv_notice_detail)
    RecyclerView mRvNoticeDetail;
    @BindView(R.id.pull_notice_lin_add_notice)
    LinearLayout mImgAddNotice;
    @BindView(R.id.pull_notice_lin_address)
    LinearLayout mLinAddress;
    @BindView(R.id.pull_notice_lin_time)
    LinearLayout mLinTime;
    @BindView(R.id.pull_notice_lin_end_time)
    LinearLayout mLinEndTime;
    @BindView(R.id.pull_notice_lin_type)
    LinearLayout mLinType;

    @BindView(R.id.pull_notice_tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.pull_notice_tv_type)
    TextView mTvType;
    @BindView(R.id.pull_notice_tv_time)
    TextView mTvTime;
    @BindView(R.id.pull_notice_tv_address)
    TextView mTvAddress;
    @BindView(R.id.pull_notice_edt_zhouqi)
    EditText mEdtZhouqi;
    @BindView(R.id.pull_notice_edt_chupinfang)
    EditText mEdtChupinfang;
    @BindView(R.id.pull_notice_tv_end_time)
    TextView mTvEndTime;

    @BindView(R.id.pull_notice_edt_name)
    EditText mEdtName;
    @BindView(R.id.pull_notice_edt_linkman)
    EditText mEdtLinkman;
    @BindView(R.id.pull_notice_edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.pull_notice_edt_email)
    EditText mEdtEmail;
    @BindView(R.id.pull_notice_edt_desc)
    EditText mEdtDesc;

    //是否是修改
    @Autowired(name = "noticeId")
    int id = 0;

    /**
     * typeDialog is declared but the type choice actually goes through TagChooseActivity with
     * request code 101.
     */
    ChooseWheelDialog typeDialog;
    ChoosePhotoDialog choosePhotoDialog;
    /**
     * One picker serves both date rows; isStartTime, set just before show, decides which field the
     * chosen date lands in.
     */
    TimePickerView pvTime;

    /**
     * Collects every value sent on submit; pickers and showNotice write into it directly, text
     * fields are copied in on submit.
     */
    PullNoticeBean pullNoticeBean = new PullNoticeBean();
    /**
     * Type names in server order; TagChooseActivity returns indices into this list, so it must not
     * be reordered between opening that screen and handling its result.
     */
    List<String> professionData = new ArrayList<>();

    /**
     * Photo paths for the grid, with an empty placeholder string kept as the last entry so the
     * final cell acts as the add button.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Role rows shown by mAddAdapter; starts with one blank row so the list is never shown empty.
     */
    private List<NoticeAddBean> noticesData = new ArrayList<>();
    /**
     * True when the start-date row opened the picker, false for the end-date row.
     */
    private boolean isStartTime = false;
    private String startTime = "";

    PicChooseAdapter mPicAdapter;
    NoticeAddAdapter mAddAdapter;
    private String endTime = "";
    /**
     * Holds the picked city id as text; the same value is also put into pullNoticeBean as cityId.
     */
    String areaId = "";
    private String type = "";

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Must run first so id holds the injected value before getNoticeDetail(id) is called
        // below.
        ARouter.getInstance().inject(this);
        initTopbar();
        // Seeds the placeholder photo and one blank role before the adapters are built on these
        // same lists.
        initData();
        initTimePickView();
        initChooseDialog();
        initRecyclerView();
        // Presenter calls come last because their callbacks touch the adapters and views set up
        // above.
        getPresenter().getTypeData();
        getPresenter().getNoticeDetail(id);
    }

    private void initRecyclerView() {
        // The adapter is built on picPaths, so adding to or removing from picPaths followed by a
        // notify call is what changes the grid.
        mPicAdapter = new PicChooseAdapter(picPaths);
        // Four photos per row; nested scrolling is off so the grid scrolls with the page rather
        // than by itself.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4));
        mRvImages.setNestedScrollingEnabled(false);
        mRvImages.setFocusable(false);
        mRvImages.setAdapter(mPicAdapter);
        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell, the placeholder, reacts to taps; real photo cells are
                // handled by their own delete icon.
                if (position == picPaths.size() - 1) {
                    // The size includes the placeholder, so with 9 photos picPaths.size() is 10
                    // and the toast appears instead of the chooser.
                    if (picPaths.size() >= 10) {
                        ToastUtils.showToast("最多添加10张照片");
                    } else {
                        choosePhotoDialog.show();
                    }
                }
            }
        });

        mAddAdapter = new NoticeAddAdapter(noticesData);
        mRvNoticeDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvNoticeDetail.setNestedScrollingEnabled(false);
        mRvNoticeDetail.setFocusable(false);
        mRvNoticeDetail.setAdapter(mAddAdapter);
        // Row text watchers report edits here; position is the row index and parameter selects the
        // field, 0 name, 1 description, 2 count, 3 salary.
        mAddAdapter.setOnEditListener(new NoticeAddAdapter.OnEditListener() {
            @Override
            public void onEditFinish(int position, int parameter, String value) {
                switch (parameter) {
                    case 0: {
                        //name
                        noticesData.get(position).setName(value);
                    }
                    break;
                    case 1: {
                        //desc
                        noticesData.get(position).setDesc(value);
                    }
                    break;
                    case 2: {
                        //amount
                        noticesData.get(position).setCount(value);
                    }
                    break;
                    // Salary is parsed as a double; text that fails to parse leaves the previous
                    // salary in place, and empty text resets it to 0.
                    case 3: {
                        //price
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                noticesData.get(position).setSalary(Double.parseDouble(value));
                            } catch (Exception ex) {
                            }
                        } else {
                            noticesData.get(position).setSalary(0);
                        }
                    }
                    break;
                }
            }
        });

        // Attaches drag-and-swipe touch handling to the role list so rows can be moved within
        // noticesData through the draggable adapter.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAddAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvNoticeDetail);
    }


    /**
     * Sets the title and makes the back button simply finish the screen without saving.
     */
    private void initTopbar() {
        // 设置标题
        mTopbar.setTitle("发布通告")
                .setLeftBackListener(new CustomToolBar.LeftBackListener() {
                    @Override
                    public void onLeftBack() {
                        PullNoticeActivity.this.finish();
                    }
                });
    }

    private void initChooseDialog() {
        // The photo dialog offers camera (take) or gallery (open); both start the selector and
        // close the dialog.
        choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void take() {
                picturePick(PullNoticeActivity.this, false);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void open() {
                picturePick(PullNoticeActivity.this, true);
                choosePhotoDialog.dismiss();
            }
        });

    }

    /**
     * isOpen true opens the image gallery, false opens the camera; both end in onActivityResult
     * with PictureConfig.CHOOSE_REQUEST.
     */
    private void picturePick(Activity activity, boolean isOpen) {
        PictureSelectionModel pictureSelectionModel;
        if (isOpen) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage());
        }

        // Only one image per pick, so the grid grows one photo at a time through addPicPath.
        pictureSelectionModel.maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频
                .videoMinSecond(10)// 显示多少秒以上的视频
                .recordVideoSecond(10)//视频秒数录制
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .enableCrop(false)// 是否裁剪
                .withAspectRatio(1, 1)//裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return without touching any state.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Result of TagChooseActivity; TAG_LIST holds indices into professionData, which
                // are turned into names joined by commas.
                case 101: {
                    //类型选择
                    List<Integer> tags = data.getIntegerArrayListExtra("TAG_LIST");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (Integer index : tags) {
                        // The entry equal to the last list element gets no trailing comma; for
                        // indices [2, 0] and names ["A", "B", "C"] this builds "C,A".
                        if (index == tags.get(tags.size() - 1)) {
                            stringBuffer.append(professionData.get(index));
                        } else {
                            stringBuffer.append(professionData.get(index) + ",");
                        }
                    }
                    // The joined names go to the label, the type field and the bean tag together.
                    type = stringBuffer.toString();
                    mTvType.setText(stringBuffer.toString());
                    pullNoticeBean.setTag(type);
                }
                break;
                case PictureConfig.CHOOSE_REQUEST: {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.d("choose_pic:" + selectList.toString());
                    if (selectList.size() >= 1) {
                        String path = selectList.get(0).getPath();
                        File file = new File(path);
                        addPicPath(path);
                    }
                }
                break;
                default:
                    break;
            }
    }

    /**
     * Inserts just before the placeholder so it stays last; ["a", ""] with "b" becomes ["a", "b",
     * ""].
     */
    private void addPicPath(String path) {
        picPaths.add(picPaths.size() - 1, path);
        mPicAdapter.notifyDataSetChanged();
        LogUtil.i("==pics=" + picPaths);
    }

    /**
     * Removes by index from the shared photo list and redraws the whole grid.
     */
    private void deletePic(int position) {
        picPaths.remove(position);
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before initRecyclerView, since the adapters display these lists from their first
     * draw.
     */
    private void initData() {
        picPaths.add("");
        noticesData.add(new NoticeAddBean());
    }

    private void initTimePickView() {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isStartTime) {
                    startTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
                    mTvTime.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                    pullNoticeBean.setStartAt(startTime);
                } else {
                    endTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
                    mTvEndTime.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                    pullNoticeBean.setEndAt(endTime);
                }
                pvTime.dismiss();
            }
        }).
                setType(new boolean[]{true, true, true, false, false, false})
                .build();

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_pull_notice;
    }

    @Override
    protected PullNoticePresenter initPresenter() {
        return new PullNoticePresenter();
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

    @OnClick({R.id.pull_notice_lin_add_notice, R.id.pull_notice_lin_address, R.id.pull_notice_lin_end_time, R.id.pull_notice_lin_time, R.id.pull_notice_lin_type,
            R.id.pull_notice_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pull_notice_lin_add_notice: {
                // Caps the role list at 10 rows; below that a blank row is appended and the list
                // redrawn.
                if (noticesData.size() >= 10) {
                    ToastUtils.showToast("最多添加10个角色");
                } else {
                    noticesData.add(new NoticeAddBean());
                    mAddAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.pull_notice_lin_address: {
                chooseCity();
            }
            break;
            case R.id.pull_notice_lin_end_time: {
                // The flag is set before show so the shared picker's callback writes to the end
                // date.
                isStartTime = false;
                // Hides the keyboard so it does not cover the picker.
                SystemTool.hideKeyBoard(this);
                pvTime.show();
            }
            break;
            case R.id.pull_notice_lin_time: {
                isStartTime = true;
                SystemTool.hideKeyBoard(this);
                pvTime.show();
            }
            break;
            case R.id.pull_notice_lin_type: {
                // Passes all type names and a maximum of one pick; the answer comes back under
                // request code 101.
                Intent intent = new Intent(this, TagChooseActivity.class);
                intent.putExtra("TAG_TITLE", "选择类型");
                intent.putStringArrayListExtra("TAG_LIST", (ArrayList<String>) professionData);
                intent.putExtra("TAG_MAX_COUNT", 1);
                startActivityForResult(intent, 101);
            }
            break;
            case R.id.pull_notice_tv_submit: {
                // Text fields are read only now, so earlier typing is not in the bean until
                // submit; address is read from the label the city picker set.
                pullNoticeBean.setAddress(mTvAddress.getText().toString());
                pullNoticeBean.setContact(mEdtLinkman.getText().toString());
                pullNoticeBean.setDetail(mEdtDesc.getText().toString());
                pullNoticeBean.setEmail(mEdtEmail.getText().toString());
                pullNoticeBean.setMobile(mEdtPhone.getText().toString());
                pullNoticeBean.setName(mEdtName.getText().toString());
                pullNoticeBean.setOwner(mEdtChupinfang.getText().toString());
                pullNoticeBean.setPeriod(mEdtZhouqi.getText().toString());
                // An empty id asks for a new notice; any other id updates that notice.
                if (id == 0) {
                    pullNoticeBean.setId("");
                } else {
                    pullNoticeBean.setId(id + "");
                }
                // staticRoles is called once for the check and again for the upload, each time
                // building a fresh filtered list from noticesData.
                if (getPresenter().isMsgComplete(pullNoticeBean, picPaths, staticRoles(noticesData))) {
                    getPresenter().upload(pullNoticeBean, picPaths, staticRoles(noticesData));
                }
            }
            break;
            default:
                break;
        }
    }

    private void chooseCity() {
        // On pick, the city short name goes to the label and bean address, and its id to areaId
        // and the bean city id; cancel and locate do nothing.
        CityPicker.from(this)
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        mTvAddress.setText(data.getShortname());
                        areaId = data.getId() + "";
                        pullNoticeBean.setCityId(data.getId() + "");
                        pullNoticeBean.setAddress(data.getShortname());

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

    /**
     * Returns a new list without rows whose name, description and count are empty and whose salary
     * is 0; for kept rows, empty or null text fields are set to "" on the original beans.
     */
    public List<NoticeAddBean> staticRoles(List<NoticeAddBean> noticesData) {
        List<NoticeAddBean> temp = new ArrayList<>();
        temp.addAll(noticesData);
        for (NoticeAddBean noticeAddBean : noticesData) {
            // TextUtils.isEmpty treats null and "" alike, so a row with only salary 5.0 is kept
            // while a fully blank row is dropped.
            if (TextUtils.isEmpty(noticeAddBean.getName()) && TextUtils.isEmpty(noticeAddBean.getDesc())
                    && TextUtils.isEmpty(noticeAddBean.getCount()) && noticeAddBean.getSalary() == 0) {
                //都为空，过滤
                temp.remove(noticeAddBean);
            } else {
                //处理非空的情况
                if (TextUtils.isEmpty(noticeAddBean.getName())) {
                    noticeAddBean.setName("");
                }
                if (TextUtils.isEmpty(noticeAddBean.getDesc())) {
                    noticeAddBean.setDesc("");
                }
                if (TextUtils.isEmpty(noticeAddBean.getCount())) {
                    noticeAddBean.setCount("");
                }
                if (noticeAddBean.getSalary() == 0) {
                    noticeAddBean.setSalary(0);
                }
            }
        }
        return temp;
    }

    @Override
    public void onAnnounceGot(List<ProfessionBean> data) {
        if (data != null) {
            professionData.clear();
            for (ProfessionBean professionBean : data) {
                professionData.add(professionBean.getName());
            }
        }
    }

    @Override
    public void onPullSuccess(PullNoticeResultBean data) {
        ToastUtils.showToast("发布成功");
        finish();
    }

    /**
     * Edit mode: copies each field of the loaded notice into both the bean and the matching view,
     * so submitting unchanged sends the loaded values.
     */
    @Override
    public void showNotice(NoticeDetailBean data) {
        if (data != null) {
            pullNoticeBean.setName(data.getName());
            mEdtName.setText(data.getName());
            pullNoticeBean.setTag(data.getTag());
            mTvType.setText(data.getTag());
            pullNoticeBean.setStartAt(data.getStartAt());
            mTvTime.setText(data.getStartAt());
            // A period of 0 is treated as unset and leaves the field blank.
            if (data.getPeriod() != 0) {
                pullNoticeBean.setPeriod(data.getPeriod() + "");
                mEdtZhouqi.setText(data.getPeriod() + "");
            }

            pullNoticeBean.setCityId(data.getCityId() + "");
            pullNoticeBean.setAddress(data.getAddress());
            mTvAddress.setText(data.getAddress());

            pullNoticeBean.setOwner(data.getOwner());
            mEdtChupinfang.setText(data.getOwner());

            pullNoticeBean.setEndAt(data.getEndAt());
            mTvEndTime.setText(data.getEndAt());

            pullNoticeBean.setContact(data.getContact());
            mEdtLinkman.setText(data.getContact());

            pullNoticeBean.setMobile(data.getMobile());
            mEdtPhone.setText(data.getMobile());


            pullNoticeBean.setEmail(data.getEmail());
            mEdtEmail.setText(data.getEmail());

            pullNoticeBean.setDetail(data.getDetail());
            mEdtDesc.setText(data.getDetail());

            // Any exception while loading photos or roles is swallowed, leaving whatever had been
            // filled so far.
            try {
                //图片
                if (data.getPhotos() != null) {
                    // Rebuilds the photo list from the server URIs and appends the placeholder so
                    // the add cell stays last.
                    picPaths.clear();
                    for (NoticeDetailBean.PhotosBean photosBean : data.getPhotos()) {
                        picPaths.add(photosBean.getUri());
                    }
                    picPaths.add("");
                    mPicAdapter.notifyDataSetChanged();
                }
                //角色
                if (!TextUtils.isEmpty(data.getRoles())) {
                    noticesData.clear();
                    List<NoticeAddBean> temp = new Gson().fromJson(data.getRoles(), new TypeToken<List<NoticeAddBean>>() {
                    }.getType());
                    pullNoticeBean.setRoles(data.getRoles());
                    noticesData.addAll(temp);
                    mAddAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Binds one role row with four inputs and a delete button; edits are passed to the activity
     * through OnEditListener rather than written here.
     */
    private static class NoticeAddAdapter extends BaseItemDraggableAdapter<NoticeAddBean, BaseViewHolder> {
        OnEditListener onEditListener;

        public NoticeAddAdapter(@Nullable List<NoticeAddBean> data) {
            super(R.layout.notice_add_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeAddBean item) {
            EditText edtName = helper.getView(R.id.notice_add_item_edt_name);
            EditText edtIntroduce = helper.getView(R.id.notice_add_item_edt_introduce);
            EditText edtAmount = helper.getView(R.id.notice_add_item_edt_amount);
            EditText edtPrice = helper.getView(R.id.notice_add_item_edt_price);
            LinearLayout layout = helper.getView(R.id.pull_notice_item_lin_delete);
            // With one row the delete button is hidden, so the list keeps at least one row through
            // this button.
            if (getData().size() == 1) {
                //只有一个的条件下，隐藏删除
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound, so it follows rows moved
                    // by dragging or deletion.
                    getData().remove(helper.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });

            // Fields are filled from the bean on every bind; a salary of 0 shows as empty text.
            edtName.setText(item.getName());
            edtIntroduce.setText(item.getDesc());
            edtAmount.setText(item.getCount());
            if (item.getSalary() != 0) {
                edtPrice.setText(item.getSalary() + "");
            } else {
                edtPrice.setText("");
            }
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
                        // Each watcher reports the row's current layout position with its field
                        // code, matching the switch in initRecyclerView.
                        onEditListener.onEditFinish(helper.getLayoutPosition(), 0, s.toString());
                    }
                }
            });
            edtIntroduce.addTextChangedListener(new TextWatcher() {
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
            edtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (onEditListener != null) {
                        onEditListener.onEditFinish(helper.getLayoutPosition(), 2, s.toString());
                    }
                }
            });
            edtPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (onEditListener != null) {
                        onEditListener.onEditFinish(helper.getLayoutPosition(), 3, s.toString());
                    }
                }
            });

        }

        public void setOnEditListener(OnEditListener onEditListener) {
            this.onEditListener = onEditListener;
        }

        /**
         * parameter codes: 0 name, 1 description, 2 count, 3 salary; value is the full current
         * text.
         */
        private interface OnEditListener {
            void onEditFinish(int position, int parameter, String value);
        }
    }

    /**
     * Non-static because it reads the activity's picPaths and mPicAdapter and shows a dialog on
     * the activity.
     */
    private class PicChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicChooseAdapter(@Nullable List<String> data) {
            super(R.layout.pic_add_notice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.pic_add_item_img);
            ImageView imageView = helper.getView(R.id.pic_add_item_img_delete);

            // Paths containing "upload/" come from the server and are loaded from a remote base
            // address; anything else is treated as a local file path.
            if (item.contains("upload/")) {
                simpleDraweeView.setImageURI(Uri.parse("http://images.example/" + item));
            } else {
                simpleDraweeView.setImageURI(Uri.fromFile(new File(item)));
            }


            // The last cell is the placeholder, so its delete icon is hidden.
            if (helper.getLayoutPosition() == mPicAdapter.getData().size() - 1) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first; only the positive button removes the
                    // photo at the cell's current position and redraws the grid.
                    new AlertDialog.Builder(PullNoticeActivity.this).setTitle("删除照片")
                            .setMessage("确认删除该照片?")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
