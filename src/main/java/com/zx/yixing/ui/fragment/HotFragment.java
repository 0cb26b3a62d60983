/*
 * Builds the home screen: a pull-to-refresh page with a banner carousel, a notice ticker,
 * horizontal notice and nearby lists, a two-column actor grid and a top-three ranking. Data is
 * requested from the presenter on the first resume and on each pull-down. The result arrives in
 * showHotData, which passes each section on to the banner adapter, the three list adapters, the
 * marquee and setRankData. Item clicks open detail screens through route paths, while the "more"
 * links and shortcut items switch the host activity's page. The marquee flips only between onStart
 * and onStop.
 */
package com.zx.yixing.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseFragment;
import com.zx.yixing.bean.HotBean;
import com.zx.yixing.presenter.HotPresenter;
import com.zx.yixing.presenter.view.HotView;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

// 首页
public class HotFragment extends BaseFragment<HotPresenter, HotView> implements HotView {
    /**
     * The view fields below are bound by ButterKnife in onCreateView and released in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.hot_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.hot_rv_notice)
    RecyclerView mRvNotice;
    @BindView(R.id.hot_rv_actor)
    RecyclerView mRvActor;
    @BindView(R.id.hot_rv_local)
    RecyclerView mRvLocal;
    @BindView(R.id.hot_banner)
    RollPagerView mBanner;
    @BindView(R.id.hot_marqueeView)
    SimpleMarqueeView mMarqueeView;
    @BindView(R.id.hot_tv_rank_more)
    TextView mTvRankMore;
    @BindView(R.id.hot_tv_notice_more)
    TextView mTvNoticeMore;
    @BindView(R.id.hot_tv_actor_more)
    TextView mTvActorMore;
    @BindView(R.id.hot_tv_local_more)
    TextView mTvLocalMore;
    @BindView(R.id.hot_rank_img1)
    SimpleDraweeView mImg1;
    @BindView(R.id.hot_rank_img2)
    SimpleDraweeView mImg2;
    @BindView(R.id.hot_rank_img3)
    SimpleDraweeView mImg3;
    @BindView(R.id.hot_rank_lin1)
    LinearLayout mLin1;
    @BindView(R.id.hot_rank_lin2)
    LinearLayout mLin2;
    @BindView(R.id.hot_rank_lin3)
    LinearLayout mLin3;
    @BindView(R.id.hot_rank_tv_name1)
    TextView mTvName1;
    @BindView(R.id.hot_rank_tv_name2)
    TextView mTvName2;
    @BindView(R.id.hot_rank_tv_name3)
    TextView mTvName3;
    @BindView(R.id.hot_rank_tv_score1)
    TextView mTvScore1;
    @BindView(R.id.hot_rank_tv_score2)
    TextView mTvScore2;
    @BindView(R.id.hot_rank_tv_score3)
    TextView mTvScore3;
    @BindView(R.id.hot_rank_tv_type1)
    TextView mTvType1;
    @BindView(R.id.hot_rank_tv_type2)
    TextView mTvType2;
    @BindView(R.id.hot_rank_tv_type3)
    TextView mTvType3;
    /**
     * Placeholder shown instead of the three rank slots when the ranking list is null or empty.
     */
    @BindView(R.id.hot_view_empty)
    View rankEmpty;
    /**
     * Returned by ButterKnife.bind; unbinding it in onDestroyView detaches the bound views and
     * click handlers.
     */
    Unbinder unbinder;

    HotNoticAdapter mNoticAdapter;
    HotActorAdapter mActorAdapter;
    HotLocalAdapter mLocalAdapter;
    /**
     * Copy of the latest banner list, refilled in showHotData; the banner adapter and its click
     * listener work on the list passed to initBanner instead.
     */
    private List<HotBean.BannerBean> bannerDatas = new ArrayList<>();
    /**
     * Copy of the latest notice list, replaced on each initMarquee call.
     */
    private List<HotBean.InformBean> informBeans = new ArrayList<>();
    /**
     * Last non-null result from the presenter; while it stays null, every onResume requests data
     * again.
     */
    private HotBean hotBean;

    /**
     * Nothing loads here; the first request is made in onResume and later ones come from
     * pull-to-refresh.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // The adapters are created here, before any request can come back, so showHotData always
        // finds them ready to take new data.
        initRecyclerView();
        initRefresh();
    }

    private void initRefresh() {
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull-down asks again, whether or not hotBean is set; the presenter answers
                // through showHotData, which ends the refresh animation.
                getPresenter().getHotData();
            }
        });
    }

    /**
     * 轮播图
     *
     * @param bannerBeans 轮播数据
     */
    private void initBanner(final List<HotBean.BannerBean> bannerBeans) {
        // A new adapter is set on every call, so each refresh rebuilds the carousel pages from the
        // new list.
        mBanner.setAdapter(new BannerAdapter(mBanner, bannerBeans));
        mBanner.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bannerBeans, the same list the adapter renders, so the
                // clicked page and its bean match.
                HotBean.BannerBean bannerBean = bannerBeans.get(position);
                // Only three type strings lead anywhere; a banner of any other type does nothing
                // when clicked.
                switch (bannerBean.getType()) {
                    // fkId carries the artist's id, and isSelf is passed as false.
                    case "app:artis":
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId",bannerBean.getFkId())
                                .withBoolean("isSelf",false)
                                .navigation();
                        break;
                    case "app:announce":
                        ARouter.getInstance().build("/AROUTER/NoticeDetailActivity")
                                .withInt("noticeId",bannerBean.getFkId())
                                .navigation();
                        break;
                    case "app:web":
                        // A web banner with id 0 is ignored; otherwise the page address is a fixed
                        // base path with the banner id appended, and the banner title becomes the
                        // page title.
                        if (bannerBean.getId() != 0) {
                            ARouter.getInstance().build("/AROUTER/WEBVIEW_ACTIVITY")
                                    .withString("WEBVIEW_URL", "http://media.example/ystart/banner/" + bannerBean.getId())
                                    .withString("WEBVIEW_TITLE", bannerBean.getTitle())
                                    .navigation();

                        }
                        break;
                }

            }
        });
    }

    /**
     * 更新公告轮播
     */
    private void initMarquee(final List<HotBean.InformBean> informBeans) {
        // The field keeps its own copy, so later changes to the caller's list do not reach it.
        this.informBeans.clear();
        this.informBeans.addAll(informBeans);
        // Only titles go into the ticker, in the same order as informBeans, so a clicked position
        // maps straight back to its notice.
        List<String> datas = new ArrayList<>();
        for (HotBean.InformBean informBean : informBeans) {
            datas.add(informBean.getTitle());
        }

        SimpleMF<String> marqueeFactory = new SimpleMF<>(getActivity());
        marqueeFactory.setData(datas);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        // Flipping starts as soon as data arrives; onStart and onStop later restart and halt it as
        // the fragment is shown and hidden.
        mMarqueeView.startFlipping();
        mMarqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(TextView mView, String mData, int mPosition) {
                // The page address is the clicked notice's uri under a fixed base path, with a
                // fixed title. Any exception, such as a position outside the list, is swallowed,
                // and the click then does nothing.
                try {
                    ARouter.getInstance().build("/AROUTER/WEBVIEW_ACTIVITY")
                            .withString("WEBVIEW_TITLE", "公告")
                            .withString("WEBVIEW_URL", "http://media.example/ystart/" + informBeans.get(mPosition).getUri())
                            .navigation();
                } catch (Exception e) {

                }

            }
        });

    }

    // 初始化recyclerView
    private void initRecyclerView() {
        // 艺人
        mActorAdapter = new HotActorAdapter(new ArrayList<HotBean.UserBeanX>());
        // Two columns; the width of each cell is computed in HotActorAdapter.convert.
        mRvActor.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvActor.setAdapter(mActorAdapter);
        mRvActor.setNestedScrollingEnabled(false);
        mRvActor.setFocusable(false);
        // bindToRecyclerView must come before setEmptyView with a layout id, because the adapter
        // inflates the empty view against the bound RecyclerView.
        mActorAdapter.bindToRecyclerView(mRvActor);
        // The empty layout stays visible until setNewData brings a non-empty list.
        mActorAdapter.setEmptyView(R.layout.layout_emptyview);
        mActorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click reads the adapter's current data, so it follows the list last set by
                // showHotData; the item's rid is sent as the actor id.
                ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                        .withInt("actorId",mActorAdapter.getData().get(position).getRid())
                        .withBoolean("isSelf",false)
                        .navigation();
            }
        });

        // 公告
        mNoticAdapter = new HotNoticAdapter(new ArrayList<HotBean.AnnounceBeanX>());
        // A single horizontal row of notices.
        mRvNotice.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvNotice.setAdapter(mNoticAdapter);
        mRvNotice.setNestedScrollingEnabled(false);
        mRvNotice.setFocusable(false);
        mNoticAdapter.bindToRecyclerView(mRvNotice);
        mNoticAdapter.setEmptyView(R.layout.layout_emptyview);
        mNoticAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The rid of the announce wrapper is sent as the notice id.
                ARouter.getInstance().build("/AROUTER/NoticeDetailActivity")
                        .withInt("noticeId",mNoticAdapter.getData().get(position).getRid())
                        .navigation();
            }
        });

        // 周边
        mLocalAdapter = new HotLocalAdapter(new ArrayList<HotBean.DiscoveryBeanX>());
        // One span laid out horizontally, so nearby places form a single row that scrolls
        // sideways.
        mRvLocal.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        mRvLocal.setAdapter(mLocalAdapter);
        mRvLocal.setNestedScrollingEnabled(false);
        mRvLocal.setFocusable(false);
        mLocalAdapter.bindToRecyclerView(mRvLocal);
        mLocalAdapter.setEmptyView(R.layout.layout_emptyview);
        mLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As with the other lists, the item's rid is sent as localId.
                ARouter.getInstance().build("/AROUTER/LocalDetailActivity")
                        .withInt("localId",mLocalAdapter.getData().get(position).getRid())
                        .navigation();
            }
        });
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_hot;
    }

    @Override
    protected HotPresenter initPresenter() {
        return new HotPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定框架的布局
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterknife
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down makes sure no bound view or click handler outlives
        // the view hierarchy.
        unbinder.unbind();
    }

    @OnClick({R.id.hot_tv_rank_more, R.id.hot_tv_notice_more, R.id.hot_tv_actor_more, R.id.hot_tv_local_more,R.id.hot_img_search
    ,R.id.main_lin_item_tonggao ,R.id.main_lin_item_yiren ,R.id.main_lin_item_zhoubian ,R.id.main_lin_item_xingbang})
    public void onViewClicked(View view) {
        // The rank "more" link and the rank shortcut open the ranking screen, and the search icon
        // opens search. The remaining ids switch the host's page: 1 for actors, 2 for notices, 3
        // for nearby, each reached from both a "more" link and a shortcut item.
        switch (view.getId()) {
            case R.id.hot_tv_rank_more:
            case R.id.main_lin_item_xingbang:
                ARouter.getInstance().build("/AROUTER/RankActivity").navigation();
                break;
            case R.id.main_lin_item_tonggao:
                ((MainActivity) getActivity()).setPage(2);
                break;
            case R.id.main_lin_item_yiren:
                ((MainActivity) getActivity()).setPage(1);
                break;
            case R.id.main_lin_item_zhoubian:
                ((MainActivity) getActivity()).setPage(3);
                break;
            case R.id.hot_tv_notice_more:
                ((MainActivity) getActivity()).setPage(2);
                break;
            case R.id.hot_tv_actor_more:
                ((MainActivity) getActivity()).setPage(1);
                break;
            case R.id.hot_tv_local_more:
                ((MainActivity) getActivity()).setPage(3);
                break;
            case R.id.hot_img_search:
                ARouter.getInstance().build("/AROUTER/SearchActivity").navigation();
                break;
        }
    }

    /**
     * 轮播广告adapter
     */
    private class BannerAdapter extends LoopPagerAdapter {
        /**
         * The same list object that the banner click listener indexes, so page content and click
         * target agree.
         */
        private List<HotBean.BannerBean> pics;

        public BannerAdapter(RollPagerView viewPager, List<HotBean.BannerBean> pics) {
            super(viewPager);
            this.pics = pics;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new view is built for every page the pager asks for; none is reused.
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getActivity());
            RoundingParams roundingParams = new RoundingParams();
            // All four corners get the same radius, 4dp converted to pixels.
            roundingParams.setCornersRadii(DensityUtil.dip2px(4), DensityUtil.dip2px(4),
                    DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // img is a relative path that is appended to a fixed media base address.
            simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + pics.get(position).getImg()));
            return simpleDraweeView;
        }

        @Override
        public int getRealCount() {
            // The real count is what the looping pager wraps around: with 3 banners, the pages
            // cycle through positions 0, 1, 2, 0 and so on.
            return pics.size();
        }
    }


    /**
     * 艺人adapter
     */
    private class HotActorAdapter extends BaseQuickAdapter<HotBean.UserBeanX, BaseViewHolder> {

        public HotActorAdapter(@Nullable List<HotBean.UserBeanX> data) {
            // Each row is inflated from actor_rv_item and filled in convert.
            super(R.layout.actor_rv_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotBean.UserBeanX item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.actor_rv_item_img);
            // Two square cells share the screen width after 42dp of spacing. For example, with a
            // 1080 px screen and dip2px(42) giving 126, each image is (1080 - 126) / 2 = 477 px on
            // each side.
            int imageSize = (DensityUtil.getScreenWidth(App.getAppContext()) - DensityUtil.dip2px(42)) / 2;
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            simpleDraweeView.setLayoutParams(layoutParams);
            RoundingParams roundingParams = new RoundingParams();
            // In Fresco's order (top-left, top-right, bottom-right, bottom-left) only the two top
            // corners are rounded.
            roundingParams.setCornersRadii(DensityUtil.dip2px(5), DensityUtil.dip2px(5), 0, 0);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
            ImageView imgV = helper.getView(R.id.actor_rv_item_img_v);
            // An empty face path skips the image load; the name is set every time.
            if (!TextUtils.isEmpty(item.getUser().getFaceImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getUser().getFaceImg()));
            }
            helper.setText(R.id.actor_rv_item_tv_name, item.getUser().getRealname());
            // Age is worked out from the birthday string; without a birthday it is left blank.
            if (!TextUtils.isEmpty(item.getUser().getBirthday())) {
                helper.setText(R.id.actor_rv_item_tv_age, TimeUtils.getAgeByBirth(TimeUtils.string2Millis(item.getUser().getBirthday())) + "岁");
            } else {
                helper.setText(R.id.actor_rv_item_tv_age, "");
            }
            // 认证标记
            if (item.getUser().getCertification() == 2 || item.getUser().getCertification() == 3 || item.getUser().getProfessAuthc() == 2) {
                imgV.setVisibility(View.VISIBLE);
            } else {
                imgV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getUser().getStature() + "")) {
                // The number is shown with a unit, so a stature of 175 reads "175cm" and a weight
                // of 50 reads "50kg".
                helper.setText(R.id.actor_rv_item_tv_height, item.getUser().getStature() + "cm");
            } else {
                helper.setText(R.id.actor_rv_item_tv_height, "");
            }

            if (!TextUtils.isEmpty(item.getUser().getWeight() + "")) {
                helper.setText(R.id.actor_rv_item_tv_weight, item.getUser().getWeight() + "kg");
            } else {
                helper.setText(R.id.actor_rv_item_tv_weight, "");
            }
        }
    }

    /**
     * 公告adapter
     */
    private class HotNoticAdapter extends BaseQuickAdapter<HotBean.AnnounceBeanX, BaseViewHolder> {

        public HotNoticAdapter(@Nullable List<HotBean.AnnounceBeanX> data) {
            super(R.layout.notice_item_small, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotBean.AnnounceBeanX item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.notice_item_small_img);
            // The image loads only for a non-empty path, while name and tag are written on every
            // bind.
            if (!TextUtils.isEmpty(item.getAnnounce().getImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getAnnounce().getImg()));
            }
            helper.setText(R.id.notice_item_small_name, item.getAnnounce().getName());
            helper.setText(R.id.notice_item_small_tv_tag, item.getAnnounce().getTag());
        }
    }


    /**
     * 周边区域adapter
     */
    private class HotLocalAdapter extends BaseQuickAdapter<HotBean.DiscoveryBeanX, BaseViewHolder> {

        public HotLocalAdapter(@Nullable List<HotBean.DiscoveryBeanX> data) {
            super(R.layout.local_rv_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotBean.DiscoveryBeanX item) {
            // The reference is kept because the label's background is rebuilt further down.
            TextView tvType = helper.getView(R.id.local_item_tv_type);
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.local_item_img);
            RoundingParams roundingParams = new RoundingParams();
            // Only the left side is rounded: top-left and bottom-left get 5dp, and the right
            // corners stay square.
            roundingParams.setCornersRadii(DensityUtil.dip2px(5), 0, 0, DensityUtil.dip2px(5));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
            if (!TextUtils.isEmpty(item.getDiscovery().getImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getDiscovery().getImg()));
            }

            helper.setText(R.id.local_item_tv_name, item.getDiscovery().getTitle());
            helper.setText(R.id.local_item_tv_address, item.getDiscovery().getAddress());
            tvType.setText(item.getDiscovery().getType());
            // A new pill shape with a 16dp radius is built on every bind; its fill is chosen from
            // the type label below.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(16));
            // Five known category labels each map to a fixed ARGB colour; any other label falls
            // back to the app's main_color resource.
            switch (item.getDiscovery().getType()) {
                case "录音棚":
                    gradientDrawable.setColor(0xfff64654);
                    break;
                case "服装道具":
                    gradientDrawable.setColor(0xfff9a064);
                    break;
                case "场地租赁":
                    gradientDrawable.setColor(0xff648bf9);
                    break;
                case "影棚":
                    gradientDrawable.setColor(0xffa764f9);
                    break;
                case "舞台设备":
                    gradientDrawable.setColor(0xff50d44a);
                    break;
                default:
                    gradientDrawable.setColor(getResources().getColor(R.color.main_color));
                    break;
            }
            tvType.setBackground(gradientDrawable);

        }
    }

    @Override
    public void showHotData(HotBean data) {
        // Both loading indicators are finished before the null check, so a null result still stops
        // the spinner.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        // On a null result every section keeps what it last showed and hotBean is left as it was,
        // so a null first result keeps onResume asking again.
        if (data != null) {
            hotBean = data;
            // The field copy is refreshed, while the carousel itself is rebuilt from
            // data.getBanner() directly.
            bannerDatas.clear();
            bannerDatas.addAll(data.getBanner());
            initBanner(data.getBanner());// banner
            // Each list section is replaced only when its list is non-null; a null section keeps
            // its old items.
            if (data.getAnnounce() != null) {
                mNoticAdapter.setNewData(data.getAnnounce());
                mNoticAdapter.notifyDataSetChanged();
            }
            if (data.getUser() != null) {
                mActorAdapter.setNewData(data.getUser());
                mActorAdapter.notifyDataSetChanged();
            }
            if (data.getDiscovery() != null) {
                mLocalAdapter.setNewData(data.getDiscovery());
                mLocalAdapter.notifyDataSetChanged();
            }
            // The ticker is rebuilt only when the notice list is non-null; otherwise the old
            // titles keep flipping.
            if (data.getInform() != null) {
                initMarquee(data.getInform());
            }
            // The ranking is always refreshed, even when top is null, in which case it switches to
            // the empty placeholder.
            setRankData(data.getTop());
        }
    }

    /**
     * 填充排名
     */
    private void setRankData(final List<HotBean.TopBean> top) {
        // A null list and an empty list end the same way: all three slots hidden and the
        // placeholder shown.
        if (top == null) {
            mLin1.setVisibility(View.GONE);
            mLin2.setVisibility(View.GONE);
            mLin3.setVisibility(View.GONE);
            rankEmpty.setVisibility(View.VISIBLE);
        } else {
            switch (top.size()) {
                case 0:
                    mLin1.setVisibility(View.GONE);
                    mLin2.setVisibility(View.GONE);
                    mLin3.setVisibility(View.GONE);
                    rankEmpty.setVisibility(View.VISIBLE);
                    break;
                // Slots beyond the list size become INVISIBLE rather than GONE, so they keep their
                // space in the layout and the filled slots stay where they are.
                case 1:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.INVISIBLE);
                    mLin3.setVisibility(View.INVISIBLE);
                    rankEmpty.setVisibility(View.GONE);
                    break;
                case 2:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.INVISIBLE);
                    rankEmpty.setVisibility(View.GONE);
                    break;
                case 3:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);
                    rankEmpty.setVisibility(View.GONE);
                    break;
                // More than three entries is treated like three; only the first three are ever
                // read.
                default:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);
                    rankEmpty.setVisibility(View.GONE);
                    break;
            }
            // Slots are filled in order. When the list holds fewer than three entries, the first
            // missing get throws, the catch ends the filling, and the invisible slots keep any
            // earlier content and listeners. For example, with one entry only slot 1 is updated.
            try {
                mImg1.setImageURI(Uri.parse("http://media.example/" + top.get(0).getFaceImg()));
                mTvName1.setText(top.get(0).getRealname());
                if (!TextUtils.isEmpty(top.get(0).getProfessionTag())) {
                    // Only the first comma-separated tag is shown, so "a,b" becomes "a"; an empty
                    // tag leaves the previous text in place.
                    mTvType1.setText(top.get(0).getProfessionTag().split(",")[0]);
                }
                mTvScore1.setText(top.get(0).getYstartScore() + "");
                mLin1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId", Integer.parseInt(top.get(0).getId()))
                                .withBoolean("isSelf", false)
                                .navigation();
                    }
                });

                mImg2.setImageURI(Uri.parse("http://media.example/" + top.get(1).getFaceImg()));
                mTvName2.setText(top.get(1).getRealname());
                if (!TextUtils.isEmpty(top.get(1).getProfessionTag())) {
                    mTvType2.setText(top.get(1).getProfessionTag().split(",")[0]);
                }
                mTvScore2.setText(top.get(1).getYstartScore() + "");
                mLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId", Integer.parseInt(top.get(1).getId()))
                                .withBoolean("isSelf", false)
                                .navigation();
                    }
                });

                mImg3.setImageURI(Uri.parse("http://media.example/" + top.get(2).getFaceImg()));
                mTvName3.setText(top.get(2).getRealname());
                if (!TextUtils.isEmpty(top.get(2).getProfessionTag())) {
                    mTvType3.setText(top.get(2).getProfessionTag().split(",")[0]);
                }
                mTvScore3.setText(top.get(2).getYstartScore() + "");
                mLin3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId", Integer.parseInt(top.get(2).getId()))
                                .withBoolean("isSelf", false)
                                .navigation();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is made only while no result has been kept; once showHotData stores one,
        // coming back to the fragment does not reload, and pull-to-refresh is the way to update.
        if (hotBean == null) {
            getPresenter().getHotData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping resumes each time the fragment is started and halts in onStop, so the ticker
        // does not animate while the fragment is stopped.
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }
}
