/*
 * Shows a paged, pull-to-refresh list of notices filtered by category tab, area and sort order.
 * When the fragment becomes visible and holds no tabs, the presenter fetches categories.
 * onAnnounceGot puts a local first tab in front of them, builds the TabLayout and loads page 1.
 * The filter fields tabType, areaId and sort, together with pageIndex, are shared state: a tab
 * choice, the sort popup and the city picker each change them and then call refreshData, which
 * clears the list and asks for page 1. Load-more raises pageIndex instead, and showNoticeList
 * appends every result.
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
import com.zx.yixing.bean.NoticeListBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.citypicker.CityPicker;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.presenter.NoticePresenter;
import com.zx.yixing.presenter.view.INoticeView;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment<NoticePresenter, INoticeView> implements INoticeView {
    @BindView(R.id.notice_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.notice_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.notice_tv_area)
    TextView mTvArea;
    @BindView(R.id.notice_tv_sort)
    TextView mTvSort;
    @BindView(R.id.notice_recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;
    /**
     * Sort-order popup, created once in init and shown below the tab strip.
     */
    private PopupWindow window;
    /**
     * 1-based page number sent with each query; refreshData resets it to 1.
     */
    private int pageIndex = 1;
    private int mTotalCount;
    /**
     * The index matches the tab position. Entry 0 is the locally added first tab, which carries
     * only a name.
     */
    private List<ProfessionBean> tabDatas = new ArrayList<>();
    List<String> popDatas = new ArrayList<>();
    ActorPopAdapter mPopAdapter;
    /**
     * Category tag sent with the query; it stays empty while the first tab is selected.
     */
    private String tabType = "";
    /**
     * The 1-based position of the chosen popup entry, kept as a String: "1", "2" or "3".
     */
    String sort = "1";
    String areaId = "";

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // Popup data must exist before initPopWindow builds the adapter over it, and the list must
        // be set up before any load can arrive.
        initPopDatas();
        initPopWindow();
        initRecyclerview();
    }

    private void initPopDatas() {
        // The order matters, because a position plus one becomes the sort code.
        popDatas.add("智能排序");
        popDatas.add("最新");
        popDatas.add("影响力最高");
    }

    private void initPopWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.actor_popwindow, null, false);
        // Full width, and the height is the screen height less 66 dp in pixels. The final true
        // makes the popup focusable.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getActivity()) - DensityUtil.dip2px(66), true);
        // A background drawable is set alongside outside-touchable so touches outside the popup
        // dismiss it.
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
        RecyclerView recyclerView = contentView.findViewById(R.id.actor_pop_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPopAdapter = new ActorPopAdapter(popDatas, getActivity());
        recyclerView.setAdapter(mPopAdapter);
        // Highlights the first entry to match the initial sort "1".
        mPopAdapter.setSelectionPosition(0);
        mPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the third entry (position 2) sets sort to "3", shows that
                // label, closes the popup, moves the highlight and reloads from page 1.
                sort = "" + (position + 1);
                mTvSort.setText(mPopAdapter.getData().get(position));
                window.dismiss();
                mPopAdapter.setSelectionPosition(position);
                refreshData();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Categories are fetched only while no tabs exist, so showing the fragment again later
        // does not add duplicate tabs.
        if (!hidden && tabDatas.size() <= 0) getPresenter().getTypeData();
    }

    @Override
    protected void fetchData() {

    }

    private void initRecyclerview() {
        mAdapter = new NoticeAdapter(new ArrayList<>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(mAdapter);
        // The adapter must be bound to the RecyclerView before setEmptyView with a layout id,
        // because that empty view is inflated against it.
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the id of the tapped notice.
                ARouter.getInstance().build("/AROUTER/NoticeDetailActivity").withInt("noticeId", mAdapter.getData().get(position).getId()).navigation();
            }
        });
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is appended by showNoticeList, since this path does not clear the
                // list.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        pageIndex = 1;
        // Old items are cleared and redrawn before the request, so results for new filters never
        // mix with the previous ones.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        ActorQueryBean actorQueryBean = new ActorQueryBean();
        actorQueryBean.setTag(tabType);
        actorQueryBean.setSort(sort);
        actorQueryBean.setAreaId(areaId);
        actorQueryBean.setPageNum(pageIndex);
        // Page size is fixed at 100. The stored latitude and longitude are sent as Strings.
        actorQueryBean.setPageSize(100);
        actorQueryBean.setLat("" + ShareUtil.getLatitude());
        actorQueryBean.setLng("" + ShareUtil.getLongitude());
        getPresenter().getNoticeData(actorQueryBean);
    }

    private void initTablayout() {
        for (ProfessionBean tabDataBean : tabDatas) {
            // One tab per tabDatas entry, in list order, so a tab position indexes tabDatas
            // directly.
            mTablayout.addTab(mTablayout.newTab().setText(tabDataBean.getName()));
        }
        setupTabIcons();
        // The listener is added after the tabs, so auto-selecting the first added tab fires no
        // callback. onAnnounceGot calls refreshData itself.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab resets area and sort to their defaults, along with the popup
                // highlight and both labels. Other tabs change only tabType and keep the chosen
                // area and sort.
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
                changeTabSelect(tab);
                refreshData();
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
            // getTabAt(i) is non-null here because a tab was just added for each index.
            mTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    private View getTabView(int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_tab, null);
        TextView title = view.findViewById(R.id.tab_title);
        title.setText(tabDatas.get(index).getName());
        // The first tab starts in the selected style (15 sp) because it is selected without any
        // callback.
        if (index == 0) {
            title.setTextSize(15);
            title.setTextColor(getResources().getColor(R.color.white));
        }
        return view;
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        // The cast requires the root of item_rank_tab, which getTabView returns, to be a TextView.
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        // Unselected tabs shrink to 12 sp. The colour stays white, so only the size marks the
        // selection.
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    NoticeAdapter mAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    protected NoticePresenter initPresenter() {
        return new NoticePresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void onAnnounceGot(List<ProfessionBean> data) {
        // Later deliveries are ignored once tabs exist, so the tab strip is built only once.
        if (data != null && tabDatas.size() <= 0) {
            tabDatas.clear();
            ProfessionBean professionBean = new ProfessionBean();
            // The first tab is built here and has only a name; picking it clears the tag filter.
            professionBean.setName("推荐");
            tabDatas.add(professionBean);
            tabDatas.addAll(data);
            initTablayout();
            refreshData();
        }
    }

    @Override
    public void showNoticeList(NoticeListBean data) {
        // Both indicators are finished because this one callback answers refreshes and load-mores
        // alike.
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
        if (data != null) {
            // Results are appended; a refresh has already emptied the list.
            mAdapter.getData().addAll(data.getList());
            mAdapter.notifyDataSetChanged();
        }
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
     * Binds one notice: an image with rounded top corners, the name, and the tag on a pill whose
     * colour depends on the tag.
     */
    private class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.ListBean, BaseViewHolder> {
        public NoticeAdapter(@Nullable List<NoticeListBean.ListBean> data) {
            super(R.layout.notice_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeListBean.ListBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.notice_item_img);
            TextView tvType = helper.getView(R.id.notice_item_tv_type);
            RoundingParams roundingParams = new RoundingParams();
            // The top-left and top-right corners get a 10 dp radius; the bottom corners stay
            // square.
            roundingParams.setCornersRadii(DensityUtil.dip2px(10), DensityUtil.dip2px(10), 0, 0);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            // A fresh hierarchy is built on every bind and replaces the view's previous one.
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
            helper.setText(R.id.notice_item_tv_name, item.getName())
                    .setText(R.id.notice_item_tv_type, item.getTag());
            // The image is requested only for a non-empty path, which is appended to the fixed
            // host prefix.
            if (!TextUtils.isEmpty(item.getImg()))
                simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getImg()));
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Pill background with a 16 dp corner radius. Its colour is picked by exact tag text,
            // and any unlisted tag gets main_color.
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(16));
            switch (item.getTag()) {
                case "广告":
                    gradientDrawable.setColor(0xFFF96464);
                    break;
                case "网大":
                    gradientDrawable.setColor(0xFFF964E9);
                    break;
                case "网剧":
                    gradientDrawable.setColor(0xFFF9A064);
                    break;
                case "电视剧":
                    gradientDrawable.setColor(0xFF648BF9);
                    break;
                case "代言":
                    gradientDrawable.setColor(0xFF50D44A);
                    break;
                case "其他":
                    gradientDrawable.setColor(0xFFA764F9);
                    break;
                default:
                    gradientDrawable.setColor(getResources().getColor(R.color.main_color));
                    break;

            }
            tvType.setBackground(gradientDrawable);
        }
    }

    @OnClick({R.id.notice_tv_area, R.id.notice_tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_tv_area:
                chooseCity();
                break;
            case R.id.notice_tv_sort:
                // The sort popup drops down below the tab strip.
                window.showAsDropDown(mTablayout);
                break;
        }
    }

    private void chooseCity() {
        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Shows the picked city's short name, stores its id as a String filter,
                        // and reloads from page 1. Cancel and locate leave the filters unchanged.
                        mTvArea.setText(data.getShortname());
                        areaId = "" + data.getId();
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
}
