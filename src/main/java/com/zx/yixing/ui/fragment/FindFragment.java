/*
 * Shows a pageable, filterable list of local resource entries, with category tabs, a sort popup
 * and a city picker. When the fragment becomes visible and holds no tabs, the presenter loads
 * categories and calls back onAnnounceDataGot, which builds the tabs and makes the first
 * refreshData call. Every filter change (tab, sort, city, pull-to-refresh) goes through
 * refreshData, which empties the list and requests page 1 through getData. Load-more raises
 * pageIndex and calls getData directly. Results arrive in showLocalData and are appended. The
 * filter state tabType, sort, areaId and pageIndex is shared by all these paths and is read fresh
 * on each request.
 */
package com.zx.yixing.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zx.yixing.R;
import com.zx.yixing.adapter.ActorPopAdapter;
import com.zx.yixing.base.BaseFragment;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.LocalListBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.FindPresenter;
import com.zx.yixing.presenter.view.IFindView;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter,IFindView> implements IFindView {
    @BindView(R.id.find_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.find_tv_sort)
    TextView mTvSort;
    @BindView(R.id.find_tv_area)
    TextView mTvArea;
    @BindView(R.id.find_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.find_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Page number sent in the next query. It is 1 after each refreshData, raised by load-more, and
     * lowered again by showLocalData when a page comes back null.
     */
    private int pageIndex = 1;
    /**
     * Tab entries in tab order. Index 0 is the synthetic entry added in onAnnounceDataGot, so tab
     * positions index straight into this list. Empty means categories haven't arrived yet.
     */
    private List<ProfessionBean> tabDatas = new ArrayList<>();
    /**
     * Sort labels shown in the popup. Position p in this list maps to sort value p+1.
     */
    List<String> popDatas = new ArrayList<>();
    private int mTotalCount;
    ActorPopAdapter mPopAdapter;
    private PopupWindow window;
    /**
     * Filters read by getData. Tab 0 resets them to an empty tag, an empty area and sort "1",
     * which matches the first sort label.
     */
    private String tabType = "";
    String sort = "1",areaId="";
    FindAdapter mAdapter;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns the root view, so binding must come after this call since the
        // bound views live in that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view. The bound fields are not usable again until the
        // next onCreateView.
        unbinder.unbind();
    }
    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the labels must be in popDatas before initPopWindow builds the popup
        // adapter over them.
        initPopDatas();
        initPopWindow();
        initRecyclerview();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected FindPresenter initPresenter() {
        return new FindPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    /**
     * Nothing loads here. Categories load in onHiddenChanged, and the list loads once tabs exist.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    private void initPopDatas() {
        popDatas.add("智能排序");
        popDatas.add("最新");
        popDatas.add("影响力最高");
    }

    private void initPopWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.actor_popwindow,null,false);
        // The popup spans the full width, with a height of the screen height less dip2px(66). It
        // is shown dropping from below the tab layout.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(getActivity()) - DensityUtil.dip2px(66),true);
        // A background drawable, transparent here, is set so that outside-touch dismissal works
        // together with the focusable flag passed above.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        View view = contentView.findViewById(R.id.actor_pop_view_cancle);
        view.setOnClickListener(v -> window.dismiss());
        RecyclerView recyclerView = contentView.findViewById(R.id.actor_pop_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPopAdapter = new ActorPopAdapter(popDatas, getActivity());
        recyclerView.setAdapter(mPopAdapter);
        // The first label is marked selected to match the initial sort value "1".
        mPopAdapter.setSelectionPosition(0);
        mPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps list position to sort code: position 0 gives "1", and position 2 gives "3".
                sort = (position+1)+"";
                mTvSort.setText(mPopAdapter.getData().get(position));
                window.dismiss();
                mPopAdapter.setSelectionPosition(position);
                // Picking a sort starts over at page 1 with the new sort and the current tab and
                // area.
                refreshData();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Categories load only when the fragment is shown and none are held yet, so showing it
        // again after they arrived sends no new request.
        if (!hidden) {
            if (tabDatas.size() <= 0) {
                getPresenter().getTypeData();
            }
        }
    }

    private void initRecyclerview() {
        mAdapter = new FindAdapter(new ArrayList<>() );
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView first lets setEmptyView inflate the empty layout
        // by resource id against it.
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped item, passing the item's id as localId.
                ARouter.getInstance().build("/AROUTER/LocalDetailActivity")
                        .withInt("localId",mAdapter.getData().get(position).getId())
                        .navigation();
            }
        });
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request so getData asks for the next page. A null
                // result lowers it again in showLocalData.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    private void getData() {
        ActorQueryBean actorQueryBean = new ActorQueryBean();
        actorQueryBean.setTag(tabType);
        actorQueryBean.setAreaId(areaId);
        actorQueryBean.setSort(sort);
        actorQueryBean.setPageNum(pageIndex);
        // Each request asks for a fixed page size of 100. Coordinates are sent as strings built by
        // concatenation.
        actorQueryBean.setPageSize(100);
        actorQueryBean.setLat(""+ShareUtil.getLatitude());
        actorQueryBean.setLng(""+ShareUtil.getLongitude());
        getPresenter().getlocal(actorQueryBean);
    }

    private void initTablayout() {
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // added tab fires no callback. For that reason getTabView styles tab 0 as selected, and
        // onAnnounceDataGot requests the first page itself.
        for (ProfessionBean tabDataBean : tabDatas) {
            mTablayout.addTab(mTablayout.newTab().setText(tabDataBean.getName()));
        }
        setupTabIcons();
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 clears every filter and resets the sort popup and both labels. Other tabs
                // change only the tag and keep the current sort and area.
                if (tab.getPosition() == 0){
                    tabType = "";
                    areaId = "";
                    sort = "1";
                    mPopAdapter.setSelectionPosition(0);
                    mTvSort.setText("智能排序");
                    mTvArea.setText("地区");
                }else {
                    // The tab's name is the tag sent in the query. The position indexes tabDatas
                    // because tabs were added in the same order.
                    tabType = tabDatas.get(tab.getPosition()).getName();
                }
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

    /**
     * The list is cleared in place, the view told of it, and paging restarts at 1.
     */
    private void refreshData() {
        // Called for pull-to-refresh, for each change of tab, sort or city, and for the first load
        // after tabs are built.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabDatas.size(); i++) {
            // Tab i got tabDatas.get(i) as its text in initTablayout, so the indexes line up. The
            // custom view replaces the default tab text.
            mTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    private View getTabView(int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_tab, null);
        TextView title = view.findViewById(R.id.tab_title);
        title.setText(tabDatas.get(index).getName());
        // Tab 0 starts out selected before the listener exists, so it gets the selected size here.
        if (index == 0) {
            title.setTextSize(15);
            title.setTextColor(getResources().getColor(R.color.white));
        }
        return view;
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        // Relies on the custom view's root being the TextView. Selected (15) and normal (12)
        // differ only in text size; both are white.
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.white));

    }

    private void changeTabNormal(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.find_tv_area, R.id.find_tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_tv_area:
                chooseCity();
                break;
            case R.id.find_tv_sort:
                // The sort popup opens directly below the tab layout.
                window.showAsDropDown(mTablayout);
                break;
        }
    }
    private void chooseCity(){
        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The chosen city's short name becomes the area label and its id becomes
                        // the area filter, then the list restarts from page 1.
                        mTvArea.setText(data.getShortname());
                        areaId = ""+data.getId();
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
    public void onAnnounceDataGot(List<ProfessionBean> data) {
        // Only the first non-null delivery builds tabs, so a repeat callback can't add duplicate
        // tabs or attach a second listener.
        if (data != null && tabDatas.size() <= 0) {
            tabDatas.clear();
            // A synthetic first entry with only a name is prepended; tab 0 maps to no tag.
            ProfessionBean professionBean = new ProfessionBean();
            professionBean.setName("推荐");
            tabDatas.add(professionBean);
            tabDatas.addAll(data);
            initTablayout();
            // The list is requested here because selecting the first tab while tabs were added
            // raised no listener call.
            refreshData();
        }
    }

    @Override
    public void showLocalData(LocalListBean data) {
        // One callback serves both refresh and load-more, so both indicators are stopped. On null
        // data the list stays unchanged, and a load-more gives its page number back.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        if (data != null){
            // Appending serves both refresh and load-more, since refreshData already emptied the
            // list before any page-1 request.
            mAdapter.getData().addAll(data.getList());
            mAdapter.notifyDataSetChanged();
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Binds each item to local_rv_item: name, address and type texts, an image rounded on its left
     * side, and a type badge whose colour depends on the type.
     */
    private class FindAdapter extends BaseQuickAdapter<LocalListBean.ListBean, BaseViewHolder> {

        public FindAdapter(@Nullable List<LocalListBean.ListBean> data) {
            super(R.layout.local_rv_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalListBean.ListBean item) {
            TextView tvType = helper.getView(R.id.local_item_tv_type);
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.local_item_img);
            helper.setText(R.id.local_item_tv_name,item.getTitle())
                    .setText(R.id.local_item_tv_address,item.getAddress())
                    .setText(R.id.local_item_tv_type,item.getType());
            RoundingParams roundingParams = new RoundingParams();
            // Radii are given as top-left, top-right, bottom-right, bottom-left, so only the two
            // left corners are rounded, by dip2px(5).
            roundingParams.setCornersRadii(DensityUtil.dip2px(5),0,0,DensityUtil.dip2px(5));
            // A fresh hierarchy with these rounding params is built and set on every bind.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder
                    .build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
            // The image path is appended to a fixed base URL and loaded only when it is non-empty.
            if (!TextUtils.isEmpty(item.getImg())){
                simpleDraweeView.setImageURI(Uri.parse("http://images.example/"+item.getImg()));
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(16));
            // Five known type strings each get a fixed badge colour. Any other type falls back to
            // main_color.
            switch (item.getType()){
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
            }
            tvType.setBackground(gradientDrawable);
        }
    }
}
