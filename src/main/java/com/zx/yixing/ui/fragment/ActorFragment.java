/*
 * Shows a filterable, paged two-column grid of actors in a fragment whose profession tabs, sort
 * popup and city picker all feed one shared query state. The tabs load lazily: when the fragment
 * is shown with no tabs, the presenter is asked for profession types, and onProfessionGot builds
 * the tab row with a leading recommended tab and starts the first query. Every filter change goes
 * through refreshData, which empties the grid and asks for page 1, while load-more only increases
 * pageIndex. getData packs tabType, areaId, sort and the page into one query for the presenter,
 * whose showList callback appends the results and ends the refresh indicators.
 */
package com.zx.yixing.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.adapter.ActorPopAdapter;
import com.zx.yixing.base.BaseFragment;
import com.zx.yixing.bean.ActorListBean;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.ActorPresenter;
import com.zx.yixing.presenter.view.ActorView;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActorFragment extends BaseFragment<ActorPresenter, ActorView> implements ActorView {


    /**
     * Set in onCreateView and released in onDestroyView; the binding's unbind throws if it is
     * called a second time, so onDestroyView must stay its only caller.
     */
    Unbinder unbinder;
    @BindView(R.id.main_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.main_lin_rank)
    LinearLayout mLinRank;
    @BindView(R.id.main_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.main_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * 1-based page number sent with each query; refreshData resets it to 1 and each load-more adds
     * 1, so after two load-mores the next request asks for page 3.
     */
    private int pageIndex = 1;
    /**
     * Tab source list; once filled, index 0 is the locally built recommended entry, so tab
     * positions map straight onto this list. Being non-empty also marks the tabs as built, which
     * stops repeat type fetches.
     */
    private List<ProfessionBean> tabDatas = new ArrayList<>();
    MainAdapter mAdapter;
    @BindView(R.id.actor_tv_sort)
    TextView mTvSort;
    @BindView(R.id.actor_tv_area)
    TextView mTvArea;


    private PopupWindow window;

    /**
     * Labels of the sort popup; a row's position plus one becomes the sort code.
     */
    List<String> popDatas = new ArrayList<>();
    ActorPopAdapter mPopAdapter;


    /**
     * Builds the sort popup and the grid only; no data is requested here, because the first query
     * waits for the tab types fetched from onHiddenChanged.
     */
    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        initPopDatas();
        initPopWindow();
        initRecyclerview();
    }

    private void initPopDatas() {
        popDatas.clear();

        popDatas.add("智能排序");
        popDatas.add("最新");
        popDatas.add("影响力最高");

    }

    private void initPopWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.actor_popwindow, null, false);
        // The popup spans the full width and the screen height minus 66 dp, and the focusable flag
        // lets a tap outside or the back key dismiss it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getActivity()) - DensityUtil.dip2px(66f), true);
        // A background drawable is set so that outside-touch dismissal also takes effect on older
        // platform versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        View view = contentView.findViewById(R.id.actor_pop_view_cancle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        final RecyclerView recyclerView = contentView.findViewById(R.id.actor_pop_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPopAdapter = new ActorPopAdapter(popDatas, getActivity());
        recyclerView.setAdapter(mPopAdapter);
        // Marks the first row as selected, matching the default sort value "1".
        mPopAdapter.setSelectionPosition(0);
        mPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sort codes are 1-based: tapping the second row, position 1, sends sort "2".
                sort = (position + 1) + "";
                mTvSort.setText(popDatas.get(position));
                window.dismiss();
                mPopAdapter.setSelectionPosition(position);
                refreshData();
            }
        });


    }

    private void refreshData() {
        // The shown list is cleared before page 1 is requested, since showList only appends;
        // without this, a filter change would mix old and new results.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }


    private String tabType = "";
    private String sort = "1";
    String areaId = "";

    private void initRecyclerview() {
        mAdapter = new MainAdapter(new ArrayList<ActorListBean.ListBean>());
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerview.setAdapter(mAdapter);

        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情
                ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                        .withInt("actorId", mAdapter.getData().get(position).getUserId())
                        .withBoolean("isSelf", false)
                        .navigation();
            }
        });

        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

    }

    /**
     * Builds a fresh query from the current filter fields on each call, so any field changed just
     * before refreshData or a load-more takes effect in that request. The location comes from
     * ShareUtil, with both coordinates turned into strings.
     */
    private void getData() {
        ActorQueryBean actorQueryBean = new ActorQueryBean();
        actorQueryBean.setTag(tabType);
        actorQueryBean.setAreaId(areaId);
        actorQueryBean.setSort(sort);

        actorQueryBean.setPageNum(pageIndex);
        // Each page asks for up to 100 actors.
        actorQueryBean.setPageSize(100);
        actorQueryBean.setLat(ShareUtil.getLatitude() + "");
        actorQueryBean.setLng(ShareUtil.getLongitude() + "");
        getPresenter().getActorList(actorQueryBean);
    }


    private void initTablayout() {

        // Clears any earlier tabs so the row holds exactly one tab per tabDatas entry.
        mTablayout.removeAllTabs();

        for (ProfessionBean tabDataBean : tabDatas) {
            mTablayout.addTab(mTablayout.newTab().setText(tabDataBean.getName()));

        }
        setupTabIcons();
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first tab fires no callback; getTabView styles index 0 as selected by hand instead.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing the recommended tab resets every filter, including the area and sort
                // chosen elsewhere, together with their labels; other tabs change only the tag and
                // keep the area and sort.
                if (tab.getPosition() == 0) {
                    tabType = "";
                    areaId = "";
                    sort = "1";
                    mPopAdapter.setSelectionPosition(0);
                    mTvSort.setText("智能排序");
                    mTvArea.setText("地区");
                } else {
                    tabType = tabDatas.get(tab.getPosition()).getName();
                }

                // tabType must be set above before this call, because getData reads it.
                refreshData();
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setupTabIcons() {

        for (int i = 0; i < tabDatas.size(); i++) {
            // getTabAt cannot return null here, since the loop bound matches the tabs just added
            // from the same list.
            mTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    private View getTabView(int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_tab, null);
        TextView title = view.findViewById(R.id.tab_title);
        title.setText(tabDatas.get(index).getName());
        if (index == 0) {
            title.setTextSize(15);
            title.setTextColor(getResources().getColor(R.color.white));
        }
        return view;
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        // The cast requires the root of item_rank_tab to be a TextView; getTabView looks up
        // tab_title from that root, so the root must itself carry that id.
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Only the text size differs between the two states, 15 when selected and 12 otherwise; both
     * stay white.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_actor;
    }

    @Override
    protected ActorPresenter initPresenter() {
        return new ActorPresenter();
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The sort popup drops down under the tab row; the rank entry opens a separate screen through
     * ARouter.
     */
    @OnClick({R.id.actor_tv_area, R.id.actor_tv_sort, R.id.main_lin_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actor_tv_area:
                chooseCity();
                break;
            case R.id.actor_tv_sort:
                window.showAsDropDown(mTablayout);
                break;
            case R.id.main_lin_rank:
                ARouter.getInstance().build("/AROUTER/RankActivity").navigation();
                break;
        }
    }

    private void chooseCity() {
        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        mTvArea.setText(data.getShortname());
                        // The city id becomes the area filter as a string, and refreshData reruns
                        // the query with the current tab and sort.
                        areaId = data.getId() + "";

                        refreshData();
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
    public void onProfessionGot(List<ProfessionBean> data) {
        // A null result leaves the tabs unbuilt, so the types are fetched again the next time the
        // fragment is shown.
        if (data == null) {
            return;
        }
        // Tabs are built only once; later results are ignored so the tab row and its selection are
        // not rebuilt.
        if (tabDatas.size() > 0) {
            return;
        }
        tabDatas.clear();
        // A name-only entry goes first as the recommended tab; for this tab, the query sends an
        // empty tag rather than this name.
        ProfessionBean professionBean = new ProfessionBean();
        professionBean.setName("推荐");
        tabDatas.add(professionBean);
        tabDatas.addAll(data);
        initTablayout();

        refreshData();
    }

    @Override
    public void showList(ActorListBean data) {
        // Both indicators are stopped before the null check, so a failed page still ends the
        // spinner.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        if (data == null) {
            return;
        }
        // Appends rather than replaces; refreshData is what empties the list before page 1.
        mAdapter.addData(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown until tabs exist; this fetch is what starts the
        // first list query.
        if (!hidden && tabDatas.size() <= 0) {
            getPresenter().getTypeData();
        }
    }

    /**
     * Binds one actor card per grid cell; the photo, age, name, height, weight and badge are set
     * on every bind, since cells are recycled.
     */
    private class MainAdapter extends BaseQuickAdapter<ActorListBean.ListBean, BaseViewHolder> {

        public MainAdapter(@Nullable List<ActorListBean.ListBean> data) {
            super(R.layout.actor_rv_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActorListBean.ListBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.actor_rv_item_img);
            // Two equal square columns share the screen width less 42 dp; on a 1080-px screen
            // where dip2px(42) returns 126, each image is (1080 - 126) / 2 = 477 px square.
            int imageSize = ((DensityUtil.getScreenWidth(App.getAppContext()) - DensityUtil.dip2px(42)) / 2);
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            simpleDraweeView.setLayoutParams(layoutParams);
            RoundingParams roundingParams = new RoundingParams();
            // Only the top two corners are rounded, by 5 dp; a new hierarchy is built on every
            // bind.
            roundingParams.setCornersRadii(DensityUtil.dip2px(5), DensityUtil.dip2px(5), 0, 0);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);

            simpleDraweeView.setHierarchy(hierarchy);
            // The stored face image path is appended to a fixed base address.
            simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getFaceImg()));

            // The birthday must be in yyyy-MM-dd form, for example "1995-06-01". When it is empty,
            // the age view is blank.
            if (!TextUtils.isEmpty(item.getBirthday())) {
                helper.setText(R.id.actor_rv_item_tv_age, TimeUtils.getAgeByBirth(TimeUtils.string2Millis(item.getBirthday(), new SimpleDateFormat("yyyy-MM-dd"))) + "岁");
            } else {
                helper.setText(R.id.actor_rv_item_tv_age, "");
            }
            helper.setText(R.id.actor_rv_item_tv_name, item.getRealname());

            if (!TextUtils.isEmpty(item.getStature() + "")) {
                helper.setText(R.id.actor_rv_item_tv_height, item.getStature() + "cm");
            } else {
                helper.setText(R.id.actor_rv_item_tv_height, "");
            }
            if (!TextUtils.isEmpty(item.getWeight() + "")) {
                helper.setText(R.id.actor_rv_item_tv_weight, item.getWeight() + "kg");
            } else {
                helper.setText(R.id.actor_rv_item_tv_weight, "");
            }
            ImageView imgV = helper.getView(R.id.actor_rv_item_img_v);
            // Badge shown for certified users
            if (item.getCertification() == 2 || item.getCertification() == 3 || item.getProfessAuthc() == 2) {
                // The else branch matters, because a recycled cell may still show the badge of an
                // earlier actor.
                imgV.setVisibility(View.VISIBLE);
            } else {
                imgV.setVisibility(View.GONE);
            }

        }


    }

}
