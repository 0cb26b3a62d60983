/*
 * Shows one actor's profile page. On each resume it asks the presenter for the user's info, and
 * showInfo fills the header, badges, detail fields, moka photo grid, intro video, related-actors
 * row and works list from that one bean. The isSelf and actorId route extras decide which controls
 * appear: the owner gets edit entries, while visitors get collect, message and related-actor rows.
 * Collect, un-collect and give-star go through the presenter, and their result callbacks trigger a
 * fresh fetch so the page redraws from new data. Clicks open other screens through ARouter paths,
 * and the video player is paused, resumed and released along with the activity lifecycle.
 */
package com.zx.yixing.ui.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zx.yixing.AppContants;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.OpusBean;
import com.zx.yixing.bean.StarResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.presenter.ActorDetailPresenter;
import com.zx.yixing.presenter.view.IActorDetailView;
import com.zx.yixing.utils.BitmapUtil;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.List2JsonUtil;
import com.zx.yixing.utils.TimeUtils;
import com.zx.yixing.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets other screens, including this page's own related-actor row, open it with
 * actorId and isSelf extras. The class is both the activity and the view interface its presenter
 * calls back into.
 */
@Route(path = "/AROUTER/ActorDetailActivity")
public class ActorDetailActivity extends BaseActivity<ActorDetailPresenter, IActorDetailView> implements IActorDetailView {
    @BindView(R.id.actor_detial_img_top)
    SimpleDraweeView mImgTop;
    @BindView(R.id.actor_detail_img_share)
    ImageView mImgShare;
    @BindView(R.id.actor_detail_lin_back)
    LinearLayout mLinBack;
    @BindView(R.id.actor_detail_lin_collect)
    LinearLayout mLinCollect;
    @BindView(R.id.actor_detail_lin_saw)
    LinearLayout mLinSaw;
    @BindView(R.id.actor_detail_lin_video)
    LinearLayout mLinVideo;
    @BindView(R.id.actor_detail_lin_moka)
    LinearLayout mLinMoka;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.actor_img_header_small)
    SimpleDraweeView mImgHeaderSmall;
    @BindView(R.id.actor_detail_tv_songxingxing)
    TextView mTvSongxingxing;
    @BindView(R.id.actor_detail_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.mine_img_v)
    ImageView mImgV;
    @BindView(R.id.actor_detail_tv_name)
    TextView mTvName;
    @BindView(R.id.actor_detail_tv_zhiyerenzheng)
    TextView mTvZhiyerenzheng;
    @BindView(R.id.actor_detail_tv_sex)
    TextView mTvSex;
    @BindView(R.id.actor_detail_tv_yixingzhi)
    TextView mTvYixingzhi;
    @BindView(R.id.actor_detail_tv_shoucang)
    TextView mTvShoucang;
    @BindView(R.id.actor_detail_tv_name_china)
    TextView mTvNameChina;
    @BindView(R.id.actor_detail_tv_name_english)
    TextView mTvNameEnglish;
    @BindView(R.id.actor_detail_tv_biemin)
    TextView mTvBiemin;
    @BindView(R.id.actor_detail_tv_guoji)
    TextView mTvGuoji;
    @BindView(R.id.actor_detail_tv_minzu)
    TextView mTvMinzu;
    @BindView(R.id.actor_detail_tv_chushengriqi)
    TextView mTvChushengriqi;
    @BindView(R.id.actor_detail_tv_xingzuo)
    TextView mTvXingzuo;
    @BindView(R.id.actor_detail_tv_xuexing)
    TextView mTvXuexing;
    @BindView(R.id.actor_detail_tv_shengao)
    TextView mTvShengao;
    @BindView(R.id.actor_detail_tv_tizhong)
    TextView mTvTizhong;
    @BindView(R.id.actor_detail_tv_chushengdi)
    TextView mTvChushengdi;
    @BindView(R.id.actor_detail_tv_zhiye)
    TextView mTvZhiye;
    @BindView(R.id.actor_detail_tv_biyeyuanxiao)
    TextView mTvBiyeyuanxiao;
    @BindView(R.id.actor_detail_tv_jingjigongsi)
    TextView mTvJingjigongsi;
    @BindView(R.id.actor_detail_tv_zhuyaojingli)
    TextView mTvZhuyaojingli;
    @BindView(R.id.actor_detail_tv_zhuyaozuopin)
    TextView mTvZhuyaozuopin;
    @BindView(R.id.actor_detail_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.actor_detail_tv_email)
    TextView mTvEmail;

    //视频状态，影响相关按钮展示
    private int videoStatus = -1;
    /**
     * Id and full address of the intro video, taken from the same intros object as videoStatus.
     * Both are passed to the video screen when the owner taps the edit-video entry.
     */
    private int videoId = -1;
    private String videoUrl = "";

    /**
     * True only when the last loaded bean reports getDepositVisitor() of 1 or more. It gates
     * sending a message; when false, a prompt pointing to the auth screen is shown instead.
     */
    private boolean isAuth = false;

    @BindView(R.id.actor_detial_lin_change_main)
    LinearLayout mLinChange;
    @BindView(R.id.actor_detial_lin_change_moka)
    LinearLayout mLinChangeMoka;
    @BindView(R.id.actor_detial_lin_change_video)
    LinearLayout mLinChangeVideo;
    @BindView(R.id.actor_detail_rv_opus)
    RecyclerView mRvOpus;
    @BindView(R.id.actor_detial_rv_saw)
    RecyclerView mRvSaw;
    @BindView(R.id.moka_post_lin_5)
    LinearLayout mLin5;
    @BindView(R.id.moka_post_lin_6a)
    LinearLayout mLin6a;
    @BindView(R.id.moka_post_lin_6b)
    LinearLayout mLin6b;
    @BindView(R.id.moka_post_lin_7a)
    LinearLayout mLin7a;
    @BindView(R.id.moka_post_lin_7b)
    LinearLayout mLin7b;
    @BindView(R.id.moka_post_img_5i1)
    SimpleDraweeView mImg5i1;
    @BindView(R.id.moka_post_img_5i2)
    SimpleDraweeView mImg5i2;
    @BindView(R.id.moka_post_img_5i3)
    SimpleDraweeView mImg5i3;
    @BindView(R.id.moka_post_img_5i4)
    SimpleDraweeView mImg5i4;
    @BindView(R.id.moka_post_img_5i5)
    SimpleDraweeView mImg5i5;
    @BindView(R.id.moka_post_img_6ai1)
    SimpleDraweeView mImg6ai1;
    @BindView(R.id.moka_post_img_6ai2)
    SimpleDraweeView mImg6ai2;
    @BindView(R.id.moka_post_img_6ai3)
    SimpleDraweeView mImg6ai3;
    @BindView(R.id.moka_post_img_6ai4)
    SimpleDraweeView mImg6ai4;
    @BindView(R.id.moka_post_img_6ai5)
    SimpleDraweeView mImg6ai5;
    @BindView(R.id.moka_post_img_6ai6)
    SimpleDraweeView mImg6ai6;
    @BindView(R.id.moka_post_img_6bi1)
    SimpleDraweeView mImg6bi1;
    @BindView(R.id.moka_post_img_6bi2)
    SimpleDraweeView mImg6bi2;
    @BindView(R.id.moka_post_img_6bi3)
    SimpleDraweeView mImg6bi3;
    @BindView(R.id.moka_post_img_6bi4)
    SimpleDraweeView mImg6bi4;
    @BindView(R.id.moka_post_img_6bi5)
    SimpleDraweeView mImg6bi5;
    @BindView(R.id.moka_post_img_6bi6)
    SimpleDraweeView mImg6bi6;
    @BindView(R.id.moka_post_img_7ai1)
    SimpleDraweeView mImg7ai1;
    @BindView(R.id.moka_post_img_7ai2)
    SimpleDraweeView mImg7ai2;
    @BindView(R.id.moka_post_img_7ai3)
    SimpleDraweeView mImg7ai3;
    @BindView(R.id.moka_post_img_7ai4)
    SimpleDraweeView mImg7ai4;
    @BindView(R.id.moka_post_img_7ai5)
    SimpleDraweeView mImg7ai5;
    @BindView(R.id.moka_post_img_7ai6)
    SimpleDraweeView mImg7ai6;
    @BindView(R.id.moka_post_img_7ai7)
    SimpleDraweeView mImg7ai7;
    @BindView(R.id.moka_post_img_7bi1)
    SimpleDraweeView mImg7bi1;
    @BindView(R.id.moka_post_img_7bi2)
    SimpleDraweeView mImg7bi2;
    @BindView(R.id.moka_post_img_7bi3)
    SimpleDraweeView mImg7bi3;
    @BindView(R.id.moka_post_img_7bi4)
    SimpleDraweeView mImg7bi4;
    @BindView(R.id.moka_post_img_7bi5)
    SimpleDraweeView mImg7bi5;
    @BindView(R.id.moka_post_img_7bi6)
    SimpleDraweeView mImg7bi6;
    @BindView(R.id.moka_post_img_7bi7)
    SimpleDraweeView mImg7bi7;

    @BindView(R.id.actor_detail_img_top_edit)
    ImageView mImgTopEdit;

    /**
     * Injected by ARouter from the "actorId" extra in init. It is used for every presenter call
     * and for the chat name key, so injection must happen before onResume first fetches.
     */
    @Autowired(name = "actorId")
    int id;

    /**
     * Injected from the "isSelf" extra. It picks owner or visitor controls in initFuction, and in
     * showInfo it decides whether an empty moka section and non-2 video statuses are shown.
     */
    @Autowired(name = "isSelf")
    boolean isSelf = false;

    /**
     * Holds the five moka layouts in a fixed order, so index mochaType - 1 picks the one to show.
     * Type 1 is the five-photo layout, 2 and 3 are the two six-photo ones, and 4 and 5 are the two
     * seven-photo ones. initImgs fills it.
     */
    List<LinearLayout> imgLayouts = new ArrayList<>();

    /**
     * Id of the last album in the loaded list, or 0 until an album arrives; it is sent to the moka
     * choose and post screens. mochaType stays 0 until showMoka runs, and the moka edit click uses
     * that 0 to skip its choice dialog.
     */
    private int mokaId = 0;
    private int mochaType = 0;
    /**
     * Copy of the shown album's photos, used by the full-screen viewer and, as JSON, by the moka
     * post screen. Every showMoka call clears and refills it.
     */
    private List<UserInfoBean.AlbumsBean.UserPhotosBean> albumDatas = new ArrayList<>();

    ActorAdapter mSawAdapter;
    OpusAdapter mOpusAdapter;

    /**
     * Created in initVideo with automatic rotation switched off. onBackPressed reads it to detect
     * landscape, and onDestroy releases it.
     */
    OrientationUtils orientationUtils;

    /**
     * Last bean received. share reads its nickname and face image, and does nothing while it is
     * still null.
     */
    UserInfoBean userInfo;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_actor_detail;
    }


    @Override
    protected ActorDetailPresenter initPresenter() {
        return new ActorDetailPresenter();
    }

    /**
     * Order matters here. inject must run first because initFuction reads isSelf, and initImgs
     * must fill imgLayouts before any showMoka call. The two sizing steps only change layout
     * params, so they can run before any data arrives.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        initVideo();
        initRecyclerview();
        initImgs();
        initFuction();
        setImgHeight();
        setImageWH();
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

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
     * Full addresses of the top and small header images. Each is set only when the bean has the
     * matching path, so a null value means no image, and tapping that image then does nothing.
     */
    String bgUrl;
    String headerUrl;

    /**
     * Called by the presenter with the profile bean; does nothing on null. Every call rebinds the
     * whole page, so repeated calls from onResume and from the collect and star results overwrite
     * earlier state rather than adding to it.
     */
    @Override
    public void showInfo(final UserInfoBean data) {

        if (data != null) {
            // Stored before any binding, so share can use the bean even if a later step in this
            // method returns early.
            userInfo = data;

            // The collect button's listener is replaced on every bind, so it always matches the
            // current state. A collected actor gets the un-collect label and an unCollect call;
            // otherwise the button gets the collect label and a collect call. The presenter's
            // result callbacks refetch, which flips the button.
            if (data.isCollect()) {//已收藏
                mTvShoucang.setTextColor(getResources().getColor(R.color.white));
                mTvShoucang.setBackgroundColor(getResources().getColor(R.color.video_btn_bg_unselect));
                mTvShoucang.setText("取消收藏");
                mTvShoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().unCollect(id + "");
                    }
                });
            } else {
                mTvShoucang.setTextColor(getResources().getColor(R.color.white));
                mTvShoucang.setBackgroundColor(getResources().getColor(R.color.main_color));
                mTvShoucang.setText("收藏");
                mTvShoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().collect(id + "");
                    }
                });
            }

            // The top image prefers the background path and falls back to the face image. bgUrl
            // follows the same choice, so tapping or editing the top image uses the image actually
            // shown.
            if (!TextUtils.isEmpty(data.getBgUrl())) {
                mImgTop.setImageURI(Uri.parse("http://media.example/" + data.getBgUrl()));
                bgUrl = "http://media.example/" + data.getBgUrl();
            } else {
                if (!TextUtils.isEmpty(data.getFaceImg())) {
                    mImgTop.setImageURI("http://media.example/" + data.getFaceImg());
                    bgUrl = "http://media.example/" + data.getFaceImg();
                }
            }

            if (!TextUtils.isEmpty(data.getFaceImg())) {
                mImgHeaderSmall.setImageURI("http://media.example/" + data.getFaceImg());
                headerUrl = "http://media.example/" + data.getFaceImg();
            }

            // The badge and certification label show when certification is 2 or 3, or professional
            // auth is 2. ActorAdapter applies the same rule to related-actor rows.
            if (data.getCertification() == 2 || data.getCertification() == 3 || data.getProfessAuthc() == 2) {
                mImgV.setVisibility(View.VISIBLE);
                mTvZhiyerenzheng.setVisibility(View.VISIBLE);
            } else {
                mImgV.setVisibility(View.GONE);
                mTvZhiyerenzheng.setVisibility(View.GONE);
            }

            mTvName.setText(data.getRealname());

            // Builds the sex/age/area line. Sex "1" and "2" map to the two labels, and any other
            // value adds nothing. The slash is inserted only when both parts are non-empty: sex
            // "2", birthday "1995-06-01" and area "X" give the male label, a slash, the computed
            // age with its suffix, two spaces and "X". A missing sex leaves just the age and area.
            StringBuffer sx = new StringBuffer();
            if (TextUtils.equals(data.getSex(), "1")) {
                sx.append("女");
            } else if (TextUtils.equals(data.getSex(), "2")) {
                sx.append("男");
            }

            StringBuffer strAgeAddress = new StringBuffer();
            if (!TextUtils.isEmpty(data.getBirthday())) {
                strAgeAddress.append(TimeUtils.getAgeByBirth(TimeUtils.string2Millis(data.getBirthday(),
                        new SimpleDateFormat("yyyy-MM-dd"))) + "岁");
            }
            if (!TextUtils.isEmpty(data.getAreaName())) {
                strAgeAddress.append("  " + data.getAreaName());
            }

            if (!TextUtils.isEmpty(strAgeAddress.toString()) && !TextUtils.isEmpty(sx.toString())) {
                mTvSex.setText(sx.toString() + "/" + strAgeAddress.toString());
            } else {
                mTvSex.setText(sx.toString() + strAgeAddress.toString());
            }

            mTvYixingzhi.setText("亿星值：" + data.getYstartScore());

            // These fields are set directly even when the value is empty. Only the
            // birthday-derived zodiac, height and weight are guarded, so a missing height or
            // weight leaves whatever text the view already had.
            mTvNameChina.setText(data.getNickname());
            mTvNameEnglish.setText(data.getEnglishName());
            mTvBiemin.setText(data.getAliasName());
            mTvGuoji.setText(data.getNational());
            mTvMinzu.setText(data.getNation());
            mTvChushengriqi.setText(data.getBirthday());
            if (!TextUtils.isEmpty(data.getBirthday())) {
                mTvXingzuo.setText(TimeUtils.getZodiac(data.getBirthday(), new SimpleDateFormat("yyyy-MM-dd")));
                mTvChushengriqi.setText(data.getBirthday());
            }
            mTvXuexing.setText(data.getBloodType());
            if (!TextUtils.isEmpty(data.getStature()))
                mTvShengao.setText(data.getStature() + "cm");
            if (!TextUtils.isEmpty(data.getWeight()))
                mTvTizhong.setText(data.getWeight() + "kg");
            mTvChushengdi.setText(data.getHometown());
            mTvZhiye.setText(data.getProfessionTag());
            mTvBiyeyuanxiao.setText(data.getCollege());
            mTvJingjigongsi.setText(data.getCompany());
            mTvZhuyaojingli.setText(data.getMvWorks());
            mTvPhone.setText(data.getMobile());
            mTvEmail.setText(data.getEmail());

            // Phone and email keep their drawables and stay clickable only for a visitor whose
            // bean shows a value below 1. For the owner, or once the value is 1 or more, they are
            // disabled and stripped. Nothing in this class re-enables them, so a later bind with a
            // lower value keeps them disabled.
            if (data.getDepositVisitor() < 1) {//是否已认证
                isAuth = false;
                if (isSelf) {
                    mTvPhone.setCompoundDrawables(null, null, null, null);
                    mTvPhone.setEnabled(false);
                    mTvEmail.setCompoundDrawables(null, null, null, null);
                    mTvEmail.setEnabled(false);
                }
            } else {
                mTvPhone.setCompoundDrawables(null, null, null, null);
                mTvPhone.setEnabled(false);
                mTvEmail.setCompoundDrawables(null, null, null, null);
                mTvEmail.setEnabled(false);
                isAuth = true;
            }


            // Only the last album is shown, and its id becomes mokaId. With no albums, the section
            // is shown only to the owner so the upload entry stays reachable, and mochaType keeps
            // its previous value.
            if (data.getAlbums().size() > 0) {
                mLinMoka.setVisibility(View.VISIBLE);
                //显示模卡
                showMoka(data.getMochaType(), data.getAlbums().get(data.getAlbums().size() - 1).getUserPhotos());
                mokaId = data.getAlbums().get(data.getAlbums().size() - 1).getId();
            } else {
                if (isSelf) {
                    mLinMoka.setVisibility(View.VISIBLE);
                }
            }

            // The related-actors list is replaced wholesale on each bind.
            mSawAdapter.setNewData(data.getMore());
            mSawAdapter.notifyDataSetChanged();

            // Without an intros object, videoStatus stays -1 and the section keeps its layout
            // visibility. Status 2 shows the player to everyone. Statuses 0, 1 and 3 show the
            // section only to the owner, and status 0 does so without setting up a player. Other
            // values show nothing. initPlayer runs on every bind, so each resume sets the player
            // up again.
            if (data.getIntros() != null) {
                videoStatus = data.getIntros().getStatus();
                videoId = data.getIntros().getId();
                videoUrl = "http://media.example/" + data.getIntros().getUri();
                switch (data.getIntros().getStatus()) {
                    case 0:
                        if (isSelf) {
                            mLinVideo.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (isSelf) {
                            mLinVideo.setVisibility(View.VISIBLE);
                            initPlayer("http://media.example/" + data.getIntros().getUri());
                        }
                        break;
                    case 2:
                        mLinVideo.setVisibility(View.VISIBLE);
                        initPlayer("http://media.example/" + data.getIntros().getUri());
                        break;
                    case 3:
                        if (isSelf) {
                            mLinVideo.setVisibility(View.VISIBLE);
                            initPlayer("http://media.example/" + data.getIntros().getUri());
                        }
                        break;
                }
            }


            // The raw text is always shown as-is. When it contains both "name" and "link", it is
            // also parsed as a JSON list of works. A parse failure leaves the works list
            // unchanged, and the return simply ends the method, which has nothing after this
            // block.
            mTvZhuyaozuopin.setText(data.getMagnumOpus());
            String opus = data.getMagnumOpus();
            if (opus != null && opus.contains("name") && opus.contains("link")) {
                try {
                    List<OpusBean> opusBeans;
                    opusBeans = new Gson().fromJson(opus, new TypeToken<List<OpusBean>>() {
                    }.getType());
                    mOpusAdapter.setNewData(opusBeans);
                    mOpusAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    return;
                }

            }
        }
    }

    /**
     * Shows the moka layout for mochaType and fills its slots from the photo list in order. Values
     * outside 1 to 5 hide all five layouts and fill nothing. Slots are filled one at a time inside
     * a try, so a list shorter than the layout needs stops at the first missing index: with four
     * photos on type 1, the first four slots load and the fifth keeps its old image.
     */
    private void showMoka(int mochaType, List<UserInfoBean.AlbumsBean.UserPhotosBean> albums) {

        this.mochaType = mochaType;
        albumDatas.clear();
        albumDatas.addAll(albums);

        // Exactly one layout ends up visible; for example, mochaType 3 makes only index 2, mLin6b,
        // visible.
        for (int i = 0; i < imgLayouts.size(); i++) {
            if (i == mochaType - 1) {
                imgLayouts.get(i).setVisibility(View.VISIBLE);
            } else {
                imgLayouts.get(i).setVisibility(View.GONE);
            }
        }


        switch (mochaType) {
            case 1:
                try {
                    mImg5i1.setImageURI(Uri.parse("http://media.example/" + albums.get(0).getUri()));
                    mImg5i2.setImageURI(Uri.parse("http://media.example/" + albums.get(1).getUri()));
                    mImg5i3.setImageURI(Uri.parse("http://media.example/" + albums.get(2).getUri()));
                    mImg5i4.setImageURI(Uri.parse("http://media.example/" + albums.get(3).getUri()));
                    mImg5i5.setImageURI(Uri.parse("http://media.example/" + albums.get(4).getUri()));
                } catch (Exception e) {
                    return;
                }
                break;
            case 2:
                try {
                    mImg6ai1.setImageURI(Uri.parse("http://media.example/" + albums.get(0).getUri()));
                    mImg6ai2.setImageURI(Uri.parse("http://media.example/" + albums.get(1).getUri()));
                    mImg6ai3.setImageURI(Uri.parse("http://media.example/" + albums.get(2).getUri()));
                    mImg6ai4.setImageURI(Uri.parse("http://media.example/" + albums.get(3).getUri()));
                    mImg6ai5.setImageURI(Uri.parse("http://media.example/" + albums.get(4).getUri()));
                    mImg6ai6.setImageURI(Uri.parse("http://media.example/" + albums.get(5).getUri()));
                } catch (Exception e) {
                    return;
                }
                break;
            case 3:
                try {
                    mImg6bi1.setImageURI(Uri.parse("http://media.example/" + albums.get(0).getUri()));
                    mImg6bi2.setImageURI(Uri.parse("http://media.example/" + albums.get(1).getUri()));
                    mImg6bi3.setImageURI(Uri.parse("http://media.example/" + albums.get(2).getUri()));
                    mImg6bi4.setImageURI(Uri.parse("http://media.example/" + albums.get(3).getUri()));
                    mImg6bi5.setImageURI(Uri.parse("http://media.example/" + albums.get(4).getUri()));
                    mImg6bi6.setImageURI(Uri.parse("http://media.example/" + albums.get(5).getUri()));
                } catch (Exception e) {
                    return;
                }
                break;
            case 4:
                try {
                    mImg7ai1.setImageURI(Uri.parse("http://media.example/" + albums.get(0).getUri()));
                    mImg7ai2.setImageURI(Uri.parse("http://media.example/" + albums.get(1).getUri()));
                    mImg7ai3.setImageURI(Uri.parse("http://media.example/" + albums.get(2).getUri()));
                    mImg7ai4.setImageURI(Uri.parse("http://media.example/" + albums.get(3).getUri()));
                    mImg7ai5.setImageURI(Uri.parse("http://media.example/" + albums.get(4).getUri()));
                    mImg7ai6.setImageURI(Uri.parse("http://media.example/" + albums.get(5).getUri()));
                    mImg7ai7.setImageURI(Uri.parse("http://media.example/" + albums.get(6).getUri()));
                } catch (Exception e) {
                    return;
                }
                break;
            case 5:
                try {
                    mImg7bi1.setImageURI(Uri.parse("http://media.example/" + albums.get(0).getUri()));
                    mImg7bi2.setImageURI(Uri.parse("http://media.example/" + albums.get(1).getUri()));
                    mImg7bi3.setImageURI(Uri.parse("http://media.example/" + albums.get(2).getUri()));
                    mImg7bi4.setImageURI(Uri.parse("http://media.example/" + albums.get(3).getUri()));
                    mImg7bi5.setImageURI(Uri.parse("http://media.example/" + albums.get(4).getUri()));
                    mImg7bi6.setImageURI(Uri.parse("http://media.example/" + albums.get(5).getUri()));
                    mImg7bi7.setImageURI(Uri.parse("http://media.example/" + albums.get(6).getUri()));
                } catch (Exception e) {
                    return;
                }
                break;
            default:
                break;
        }


    }

    /**
     * Sizes the moka slots from the screen width. layoutWith is the width left after two middle
     * gaps and two side margins. Each big slot is a 9:16 portrait, and small slots stack two
     * beside a big one, so their height is the big height minus one gap, halved. With layoutWith
     * 900 and a 20 px gap, the five-photo big slot is 450 by 800 and each small slot 225 by 390.
     */
    private void setImageWH() {
        int screenWidth = DensityUtil.getScreenWidth(this);
        int spaceMiddle = DensityUtil.dip2px(AppContants.mokaDp.middleDp);
        int spaceLeft = DensityUtil.dip2px(AppContants.mokaDp.leftDp);
        int layoutWith = screenWidth - spaceMiddle * 2 - spaceLeft * 2;

        // Only the first two slots of each layout are read. The same params object is then set on
        // several views, so all views sharing it stay the same size, and changing one object
        // resizes every view that uses it.
        ViewGroup.LayoutParams params5i1 = mImg5i1.getLayoutParams();
        ViewGroup.LayoutParams params5i2 = mImg5i2.getLayoutParams();
        ViewGroup.LayoutParams params6a1 = mImg6ai1.getLayoutParams();
        ViewGroup.LayoutParams params6a2 = mImg6ai2.getLayoutParams();
        ViewGroup.LayoutParams params6b1 = mImg6bi1.getLayoutParams();
        ViewGroup.LayoutParams params6b2 = mImg6bi2.getLayoutParams();
        ViewGroup.LayoutParams params7i1 = mImg7ai1.getLayoutParams();
        ViewGroup.LayoutParams params7i2 = mImg7ai2.getLayoutParams();

        //5图
        params5i1.width = layoutWith / 2;
        params5i1.height = params5i1.width * 16 / 9;
        mImg5i1.setLayoutParams(params5i1);
        params5i2.width = layoutWith / 4;
        params5i2.height = (params5i1.height - spaceMiddle) / 2;
        mImg5i2.setLayoutParams(params5i2);
        mImg5i3.setLayoutParams(params5i2);
        mImg5i4.setLayoutParams(params5i2);
        mImg5i5.setLayoutParams(params5i2);

        //6图a
        params6a1.width = layoutWith * 1 / 5;
        // The six-photo a layout uses a fifth-width slot and a three-fifths-width slot of equal
        // height; with layoutWith 900 that is 180 by 320 and 540 by 320.
        params6a1.height = params6a1.width * 16 / 9;
        params6a2.width = layoutWith * 3 / 5;
        params6a2.height = params6a1.height;
        mImg6ai1.setLayoutParams(params6a1);
        mImg6ai2.setLayoutParams(params6a2);
        mImg6ai3.setLayoutParams(params6a1);
        mImg6ai4.setLayoutParams(params6a1);
        mImg6ai5.setLayoutParams(params6a2);
        mImg6ai6.setLayoutParams(params6a1);

        //6图b
        params6b1.width = layoutWith / 3;
        // In the six-photo b layout, layoutWith 900 gives big slots of 300 by 533 (integer
        // division drops the fraction) and small ones of 150 by (533 - gap) / 2.
        params6b1.height = params6b1.width * 16 / 9;
        params6b2.width = layoutWith / 6;
        params6b2.height = (params6b1.height - spaceMiddle) / 2;
        mImg6bi1.setLayoutParams(params6b1);
        mImg6bi2.setLayoutParams(params6b2);
        mImg6bi3.setLayoutParams(params6b2);
        mImg6bi4.setLayoutParams(params6b1);
        mImg6bi5.setLayoutParams(params6b2);
        mImg6bi6.setLayoutParams(params6b2);

        //7图
        params7i1.width = layoutWith * 2 / 5;
        // In the seven-photo layout, layoutWith 900 and a 20 px gap give a big slot of 360 by 640
        // and small slots of 180 by 310. Only the a-layout views are sized here; the b-layout
        // views keep the sizes from the XML layout.
        params7i1.height = params7i1.width * 16 / 9;
        params7i2.width = layoutWith / 5;
        params7i2.height = (params7i1.height - spaceMiddle) / 2;
        mImg7ai1.setLayoutParams(params7i1);
        mImg7ai2.setLayoutParams(params7i2);
        mImg7ai3.setLayoutParams(params7i2);
        mImg7ai4.setLayoutParams(params7i2);
        mImg7ai5.setLayoutParams(params7i2);
        mImg7ai6.setLayoutParams(params7i2);
        mImg7ai7.setLayoutParams(params7i2);

    }

    /**
     * Opens the share panel with a web link card, titled and described by the arguments and
     * thumbnailed from imgUrl, offering four share targets. Only error and cancel give feedback,
     * as toasts; start and result do nothing.
     */
    public void share(String webUrl, String title, String content, String imgUrl) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(ActorDetailActivity.this, imgUrl));
        new ShareAction(ActorDetailActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }
                }).open();
    }

    /**
     * One handler serves every clickable view listed by id. Disabled views, such as phone and
     * email for the owner or after authentication, never reach it.
     */
    @OnClick({R.id.actor_detail_lin_back, R.id.actor_detail_img_share,
            R.id.actor_detial_img_top, R.id.actor_detial_lin_change_main, R.id.actor_detial_lin_change_moka,
            R.id.actor_detial_lin_change_video, R.id.moka_post_img_5i1, R.id.moka_post_img_5i2,
            R.id.moka_post_img_5i3, R.id.moka_post_img_5i4, R.id.moka_post_img_5i5,
            R.id.moka_post_img_6ai1, R.id.moka_post_img_6ai2, R.id.moka_post_img_6ai3,
            R.id.moka_post_img_6ai4, R.id.moka_post_img_6ai5, R.id.moka_post_img_6ai6,
            R.id.moka_post_img_6bi1, R.id.moka_post_img_6bi2, R.id.moka_post_img_6bi3,
            R.id.moka_post_img_6bi4, R.id.moka_post_img_6bi5, R.id.moka_post_img_6bi6,
            R.id.moka_post_img_7ai1, R.id.moka_post_img_7ai2, R.id.moka_post_img_7ai3,
            R.id.moka_post_img_7ai4, R.id.moka_post_img_7ai5, R.id.moka_post_img_7ai6,
            R.id.moka_post_img_7ai7, R.id.moka_post_img_7bi1, R.id.moka_post_img_7bi2,
            R.id.moka_post_img_7bi3, R.id.moka_post_img_7bi4, R.id.moka_post_img_7bi5,
            R.id.moka_post_img_7bi6, R.id.moka_post_img_7bi7,
            R.id.actor_img_header_small, R.id.actor_detail_img_top_edit, R.id.actor_detail_send_msg,
            R.id.actor_detail_tv_songxingxing, R.id.actor_detail_tv_email, R.id.actor_detail_tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the single-image viewer only once a face image has been loaded.
            case R.id.actor_img_header_small://头像
                if (!TextUtils.isEmpty(headerUrl)) {
                    ARouter.getInstance().build("/AROUTER/BitmapShowActivity")
                            .withString("pic_url", headerUrl)
                            .navigation();
                }
                break;
            // The chat target is the actor id with a fixed prefix. Without authentication, the tip
            // dialog offers the auth screen instead.
            case R.id.actor_detail_send_msg://发消息
                if (isAuth) {
                    ARouter.getInstance().build("/AROUTER/ChatActivity").
                            withString("chat_name_key", "ystar_" + id).
                            navigation();
                } else {
                    showTips("二级认证后可发消息");
                }

                break;
            case R.id.actor_detial_lin_change_main://修改个人资料
                ARouter.getInstance().build("/AROUTER/ActorChangeMsgActivity").navigation();
                break;
            // mochaType 0 means no moka has been shown yet, so the owner goes straight to choosing
            // a layout. Otherwise a dialog offers three choices: edit the current photos (passing
            // id, type and the old photos as JSON), re-upload through the choose screen, or
            // cancel.
            case R.id.actor_detial_lin_change_moka://点击修改模卡
                if (mochaType == 0) {
                    ARouter.getInstance().build("/AROUTER/MokaChooseActivity")
                            .withInt("mokaId", mokaId)
                            .navigation();
                } else {
                    //提示 是否修改
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("请选择模卡操作")
                            .setPositiveButton("修改图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/AROUTER/MokaPostActivity").
                                            withInt("mokaId", mokaId)
                                            .withInt("mokaType", mochaType)
                                            .withString("mokaDataOld", new Gson().toJson(albumDatas))
                                            .navigation();
                                }
                            })
                            .setNegativeButton("重新上传", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/AROUTER/MokaChooseActivity").
                                            withInt("mokaId", mokaId)
                                            .navigation();
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            // videoStatus stays -1 until a bean with an intros object arrives, so an early tap
            // only shows a toast.
            case R.id.actor_detial_lin_change_video://修改简介
                if (videoStatus == -1) {
                    ToastUtils.showToast("未获取到视频状态，请稍后再试");
                    return;
                }
                ARouter.getInstance().build("/AROUTER/VideoActivity")
                        .withInt("video_status", videoStatus)
                        .withInt("video_id", videoId)
                        .withString("video_url", videoUrl).navigation();
                break;
            case R.id.actor_detail_lin_back:
                finish();
                break;
            // These two cases fire only while the fields are enabled, which is for a visitor whose
            // bean shows no authentication. Both open the same auth prompt.
            case R.id.actor_detail_tv_email:
                showTips("二级认证后查看详细信息");
                break;
            case R.id.actor_detail_tv_phone:
                showTips("二级认证后查看详细信息");
                break;
            // The give-star result callback refetches the profile so the updated values appear.
            case R.id.actor_detail_tv_songxingxing://送星星
                getPresenter().giveStar(id + "");
                break;
            case R.id.actor_detial_img_top://顶部图片
                if (!TextUtils.isEmpty(bgUrl)) {
                    ARouter.getInstance().build("/AROUTER/BitmapShowActivity")
                            .withString("pic_url", bgUrl)
                            .navigation();
                }
                break;
            // Shares a fixed landing page titled with the nickname; nothing happens before the
            // first bean arrives.
            case R.id.actor_detail_img_share://分享
                if (null != userInfo)
                    share("http://share.example/loading.html",
                            userInfo.getNickname() + "的简介", " slogan：艺人相关一站式服务  打造明星梦工厂", "http://media.example/" + userInfo.getFaceImg());
                break;
            // Each moka slot opens the viewer at its own index within the album. The pattern
            // repeats for every layout, so the third slot of any layout passes 2.
            case R.id.moka_post_img_5i1:
                showMokaPics(0);
                break;
            case R.id.moka_post_img_5i2:
                showMokaPics(1);
                break;
            case R.id.moka_post_img_5i3:
                showMokaPics(2);
                break;
            case R.id.moka_post_img_5i4:
                showMokaPics(3);
                break;
            case R.id.moka_post_img_5i5:
                showMokaPics(4);
                break;
            case R.id.moka_post_img_6ai1:
                showMokaPics(0);
                break;
            case R.id.moka_post_img_6ai2:
                showMokaPics(1);
                break;
            case R.id.moka_post_img_6ai3:
                showMokaPics(2);
                break;
            case R.id.moka_post_img_6ai4:
                showMokaPics(3);
                break;
            case R.id.moka_post_img_6ai5:
                showMokaPics(4);
                break;
            case R.id.moka_post_img_6ai6:
                showMokaPics(5);
                break;
            case R.id.moka_post_img_6bi1:
                showMokaPics(0);
                break;
            case R.id.moka_post_img_6bi2:
                showMokaPics(1);
                break;
            case R.id.moka_post_img_6bi3:
                showMokaPics(2);
                break;
            case R.id.moka_post_img_6bi4:
                showMokaPics(3);
                break;
            case R.id.moka_post_img_6bi5:
                showMokaPics(4);
                break;
            case R.id.moka_post_img_6bi6:
                showMokaPics(5);
                break;
            case R.id.moka_post_img_7ai1:
                showMokaPics(0);
                break;
            case R.id.moka_post_img_7ai2:
                showMokaPics(1);
                break;
            case R.id.moka_post_img_7ai3:
                showMokaPics(2);
                break;
            case R.id.moka_post_img_7ai4:
                showMokaPics(3);
                break;
            case R.id.moka_post_img_7ai5:
                showMokaPics(4);
                break;
            case R.id.moka_post_img_7ai6:
                showMokaPics(5);
                break;
            case R.id.moka_post_img_7ai7:
                showMokaPics(6);
                break;
            case R.id.moka_post_img_7bi1:
                showMokaPics(0);
                break;
            case R.id.moka_post_img_7bi2:
                showMokaPics(1);
                break;
            case R.id.moka_post_img_7bi3:
                showMokaPics(2);
                break;
            case R.id.moka_post_img_7bi4:
                showMokaPics(3);
                break;
            case R.id.moka_post_img_7bi5:
                showMokaPics(4);
                break;
            case R.id.moka_post_img_7bi6:
                showMokaPics(5);
                break;
            case R.id.moka_post_img_7bi7:
                showMokaPics(6);
                break;
            case R.id.actor_detail_img_top_edit:
                toEditTopPic();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current top image address, which is null when the bean had neither a background
     * nor a face image.
     */
    private void toEditTopPic() {
        ARouter.getInstance().build("/AROUTER/ActorPicEditActivity")
                .withString("pic_url", bgUrl)
                .navigation();
    }

    /**
     * Builds the full address list from albumDatas and opens the list viewer at position, sending
     * the list as one JSON string. For example, three photos and position 1 open the second of the
     * three.
     */
    public void showMokaPics(int position) {
        List<String> pics = new ArrayList<>();
        for (UserInfoBean.AlbumsBean.UserPhotosBean photo : albumDatas) {
            pics.add("http://media.example/" + photo.getUri());
        }
        ARouter.getInstance().build("/AROUTER/BitmapListsShowActivity")
                .withInt("pic_potion", position)
                .withString("pic_list", List2JsonUtil.list2json(pics))
                .navigation();
    }

    /**
     * Shared prompt for actions that need authentication: confirm opens the auth screen and
     * dismisses, cancel only closes.
     */
    private void showTips(String tips) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(tips)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouter.getInstance().build("/AROUTER/MyAuthActivity").navigation();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * All three result callbacks show a toast and refetch. The refetch drives showInfo, which
     * swaps the collect button's label and listener.
     */
    @Override
    public void showCollectResult(CollectResultBean data) {
        ToastUtils.showToast("收藏成功");
        getPresenter().getUserInfo(id);
    }

    @Override
    public void showGiveStarResult(StarResultBean data) {
        ToastUtils.showToast("送星星成功");
        getPresenter().getUserInfo(id);
    }

    @Override
    public void showCancleCollectResult(CollectResultBean data) {
        ToastUtils.showToast("取消收藏成功");
        getPresenter().getUserInfo(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //视频相关
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //视频相关
        videoPlayer.onVideoResume();
        // Refetching on every resume means edits made on the profile, moka, video or background
        // screens show up when the user returns here.
        getPresenter().getUserInfo(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //视频相关
        GSYVideoManager.releaseAllVideos();
        // Releases all player instances and the rotation listener. orientationUtils is null only
        // if initVideo never ran.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //视频相关
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, back clicks the fullscreen button instead of leaving. Otherwise the
            // player callbacks are cleared first, so none fire while the activity is finishing.
            videoPlayer.getFullscreenButton().performClick();
        } else {
            videoPlayer.setVideoAllCallBack(null);
            super.onBackPressed();
        }
    }


    //视频播放相关
    private void initPlayer(final String path) {

        videoPlayer.setUp(path, true, "");
        // A new thumbnail view is made on each call. The frame is pulled from the video on a
        // worker thread, and the bitmap is posted back with runOnUiThread because views may only
        // be touched on the UI thread. The view is attached at once and shows the bitmap when it
        // is ready.
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.createVideoThumbnail(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });

            }
        }).start();

        imageView.setVisibility(View.VISIBLE);
        videoPlayer.setThumbImageView(imageView);
    }


    /**
     * Hides the player's title and back button, switches off sensor rotation, and makes the
     * fullscreen button open a landscape window directly. The back button delegates to
     * onBackPressed, so leaving fullscreen goes through the same path.
     */
    private void initVideo() {
        //隐藏title
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        // With rotation disabled, landscape comes only from the fullscreen button, which is what
        // onBackPressed checks for.
        orientationUtils.setEnable(false);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                videoPlayer.startWindowFullscreen(ActorDetailActivity.this, false, true);
            }
        });
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The order must match the mochaType - 1 index used by showMoka. Clearing first keeps a
     * repeated call from doubling the list.
     */
    private void initImgs() {
        imgLayouts.clear();
        imgLayouts.add(mLin5);
        imgLayouts.add(mLin6a);
        imgLayouts.add(mLin6b);
        imgLayouts.add(mLin7a);
        imgLayouts.add(mLin7b);
    }

    /**
     * The owner sees the edit entries (profile, moka, video and top image) and loses collect,
     * related actors and messaging; visitors get the reverse. This runs once in init, so isSelf
     * must already be injected.
     */
    private void initFuction() {
        if (isSelf) {
            mLinChange.setVisibility(View.VISIBLE);
            mLinSaw.setVisibility(View.GONE);
            mLinCollect.setVisibility(View.GONE);
            mLinChangeMoka.setVisibility(View.VISIBLE);
            mLinChangeVideo.setVisibility(View.VISIBLE);
            mTvSendMsg.setVisibility(View.GONE);
            mImgTopEdit.setVisibility(View.VISIBLE);//编辑背景
        } else {
            mLinChange.setVisibility(View.GONE);
            mLinSaw.setVisibility(View.VISIBLE);
            mLinCollect.setVisibility(View.VISIBLE);
            mLinChangeMoka.setVisibility(View.GONE);
            mLinChangeVideo.setVisibility(View.GONE);
            mTvSendMsg.setVisibility(View.VISIBLE);
            mImgTopEdit.setVisibility(View.GONE);//编辑背景
        }
    }

    /**
     * Makes the top image square once its width is known. The pre-draw listener removes itself
     * first so it runs only on the first draw pass, then sets height equal to width; returning
     * true lets that draw go ahead.
     */
    private void setImgHeight() {
        mImgTop.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                mImgTop.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = mImgTop.getLayoutParams();
                layoutParams.height = mImgTop.getWidth();
                mImgTop.setLayoutParams(layoutParams);
                return true;
            }
        });
    }


    private void initRecyclerview() {
        //actor rv
        mRvSaw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Related actors scroll horizontally inside the page. Nested scrolling and focus are
        // turned off so the row neither takes over the outer scroll nor grabs focus.
        mSawAdapter = new ActorAdapter(new ArrayList<UserInfoBean.MoreBean>());
        mRvSaw.setAdapter(mSawAdapter);
        mRvSaw.setNestedScrollingEnabled(false);
        mRvSaw.setFocusable(false);
        mSawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Finishes this page before opening the chosen actor as a visitor, so profile
                // pages replace each other instead of stacking.
                finish();
                ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                        .withInt("actorId", mSawAdapter.getData().get(position).getUserId())
                        .withBoolean("isSelf", false)
                        .navigation();
            }
        });

        //作品
        mRvOpus.setLayoutManager(new LinearLayoutManager(this));
        // Works list. Tapping an item opens its link in the web view screen with a fixed title.
        mOpusAdapter = new OpusAdapter(new ArrayList<OpusBean>());
        mRvOpus.setAdapter(mOpusAdapter);
        mRvOpus.setEnabled(false);
        mRvOpus.setNestedScrollingEnabled(false);
        mOpusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/AROUTER/WEBVIEW_ACTIVITY")
                        .withString("WEBVIEW_URL", mOpusAdapter.getData().get(position).getLink())
                        .withString("WEBVIEW_TITLE", "作品")
                        .navigation();
            }
        });
    }

    /**
     * Builds a related-actor row: name, age computed from the birthday (empty when there is none),
     * face image only when present, height and weight with units or empty text, and the same
     * verification badge rule as the page header.
     */
    private class ActorAdapter extends BaseQuickAdapter<UserInfoBean.MoreBean, BaseViewHolder> {

        public ActorAdapter(@Nullable List<UserInfoBean.MoreBean> data) {
            super(R.layout.actor_rv_item_type_hor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfoBean.MoreBean item) {
            if (item != null) {
                helper.setText(R.id.actor_rv_item_inner_tv_name, item.getRealname())
                        .setText(R.id.actor_rv_item_inner_tv_age, TextUtils.isEmpty(item.getBirthday()) ? "" :
                                TimeUtils.getAgeByBirth(TimeUtils.string2Millis(item.getBirthday(),
                                        new SimpleDateFormat("yyyy-MM-dd"))) + "岁");
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.actor_rv_item_inner_img_header);
                ImageView imgV = helper.getView(R.id.actor_rv_item_inner_img_v);
                if (!TextUtils.isEmpty(item.getFaceImg())) {
                    simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getFaceImg()));
                }
                if (!TextUtils.isEmpty(item.getStature())) {
                    helper.setText(R.id.actor_rv_item_inner_tv_height, item.getStature() + "cm");
                } else {
                    helper.setText(R.id.actor_rv_item_inner_tv_height, "");
                }
                if (!TextUtils.isEmpty(item.getWeight())) {
                    helper.setText(R.id.actor_rv_item_inner_tv_weight, item.getWeight() + "kg");
                } else {
                    helper.setText(R.id.actor_rv_item_inner_tv_weight, "");
                }


                if (item.getCertification() == 2 || item.getCertification() == 3 || item.getProfessAuthc() == 2) {
                    imgV.setVisibility(View.VISIBLE);
                } else {
                    imgV.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Shows only each work's name; the link is used by the click listener set in initRecyclerview.
     */
    private class OpusAdapter extends BaseQuickAdapter<OpusBean, BaseViewHolder> {

        public OpusAdapter(@Nullable List<OpusBean> data) {
            super(R.layout.opus_item_show, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OpusBean item) {
            TextView tvShow = helper.getView(R.id.opus_item_tv_show);
            tvShow.setText(item.getName());

        }
    }
}
