/*
 * Shows the user's saved items in three tabbed categories, with paged loading and pull-to-refresh.
 * Two values are shared state: the selected tab's type code and the page number. The first load in
 * init, a tab switch, a pull-down refresh and a load-more each pass both to the presenter's
 * getData, and results arrive through showCollection, which appends them to the adapter. A tab
 * switch or a refresh first empties the adapter and goes back to page 1, so a new category starts
 * from an empty list. Tapping a row opens a detail screen chosen by the same type code and passes
 * along the row's fkId.
 */
package com.zx.yixing.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.MyCollectionBean;
import com.zx.yixing.bean.TabDataBean;
import com.zx.yixing.presenter.CollectionPresenter;
import com.zx.yixing.presenter.view.ICollectionView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
@Route(path = "/AROUTER/CollectionActivity")
public class CollectionActivity extends BaseActivity<CollectionPresenter, ICollectionView> implements ICollectionView {

    @BindView(R.id.collection_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.collection_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.collection_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.collection_recyclerview)
    RecyclerView mRecyclerview;
    CollectionAdapter mAdapter;

    /**
     * Holds the 1-based number of the last requested page. Load-more raises it before fetching, so
     * pages go 1, 2, 3, and a refresh or tab switch puts it back to 1.
     */
    private int pageIndex = 1;

    private int mTotalCount;
    /**
     * The order of this list sets the tab order, and a tab's position is used as an index into it.
     */
    private List<TabDataBean> tabDatas = new ArrayList<>(); //Tab数据源
    /**
     * Holds the type code sent to the presenter and switched on for item clicks. It must equal one
     * of the codes in tabDatas, and initTablayout sets it to the first entry.
     */
    private String tabType = "ARTIST";           //当前选中的是哪一条

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected CollectionPresenter initPresenter() {
        return new CollectionPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected void init(@Nullable Bundle bundle) {
        // Tab data must exist before initTablayout reads it. The adapter must exist before the
        // first load, so showCollection has a list to append to.
        initTopbar();
        initTabDatas();
        initTablayout();
        initRecyclerview();
        // The first load asks for page 1 of the first tab's type, "ARTIST".
        getPresenter().getData(pageIndex + "", tabType);
    }

    private void initTopbar() {
        mTopbar.setTitle("我的收藏").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    private void initTabDatas() {
        // Each entry pairs the label shown on a tab with the type code passed to the presenter.
        // For example, selecting the second tab sets tabType to "NOTICE".
        tabDatas.add(new TabDataBean("艺人", "ARTIST"));
        tabDatas.add(new TabDataBean("通告", "NOTICE"));
        tabDatas.add(new TabDataBean("周边", "AMBITUS"));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {
        mAdapter = new CollectionAdapter(new ArrayList<MyCollectionBean.ListBean>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        // Binding comes first because it gives the adapter the RecyclerView it needs to inflate
        // the empty-view layout set on the next line.
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tab selected at tap time decides which detail screen opens and under which
                // extra key the row's fkId is passed. A type code with no matching case does
                // nothing.
                switch (tabType) {
                    case "ARTIST":
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId", mAdapter.getData().get(i).getFkId())
                                .withBoolean("isSelf", false)
                                .navigation();
                        break;
                    case "NOTICE":
                        ARouter.getInstance().build("/AROUTER/NoticeDetailActivity")
                                .withInt("noticeId", mAdapter.getData().get(i).getFkId())
                                .navigation();
                        break;
                    case "AMBITUS":
                        ARouter.getInstance().build("/AROUTER/LocalDetailActivity")
                                .withInt("localId", mAdapter.getData().get(i).getFkId())
                                .navigation();
                        break;
                }


            }
        });

        mRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raising the page before the fetch means the first load-more after page 1
                // requests page 2, and showCollection appends it below what is already shown.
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
     * 刷新数据
     */
    private void refreshData() {
        // Clears the adapter's backing list directly, so the old items are gone before new ones
        // are appended. The display catches up when showCollection calls notifyDataSetChanged.
        mAdapter.getData().clear();
        pageIndex = 1;
        getData();
    }


    /**
     * 加载当前页数据
     */
    private void getData() {
        // The page goes to the presenter as a decimal string; for example, page 2 is sent as "2".
        getPresenter().getData(pageIndex + "", tabType);
    }

    /**
     * 初始化Tablayout
     */
    private void initTablayout() {
        // Starts on the first entry's type, so the initial load matches the first tab.
        tabType = tabDatas.get(0).getType();

        for (TabDataBean tabDataBean : tabDatas) {
            mTablayout.addTab(mTablayout.newTab().setText(tabDataBean.getTitle()));
        }
        setupTabIcons();
        // The listener is registered after the tabs are added, so building the tabs triggers no
        // reload.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab positions match tabDatas indexes because the tabs were added in list order.
                tabType = tabDatas.get(tab.getPosition()).getType();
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
            // Gives each tab the inflated layout as its custom view, so its text size and color
            // can be changed as the selection moves.
            mTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_rank_tab, null);
        TextView tv = view.findViewById(R.id.tab_title);
        tv.setText(tabDatas.get(position).getTitle());
        // Only the first tab starts highlighted, matching the initial tabType. The others keep the
        // layout's default style until changeTabNormal or changeTabSelect restyles them.
        if (position == 0) {
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.main_color));
        }
        return view;
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        // Works on the custom view set by setupTabIcons. A selected tab gets size 15 and the main
        // color, the same look getTabView gives tab 0.
        TextView tabView = (TextView) tab.getCustomView();
        tabView.setTextSize(15);
        tabView.setTextColor(getResources().getColor(R.color.main_color));
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        // An unselected tab goes to size 12 and the normal tab color.
        TextView tabView = (TextView) tab.getCustomView();
        tabView.setTextSize(12);
        tabView.setTextColor(getResources().getColor(R.color.tab_layout_text_normal));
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
     * 展示数据
     */
    @Override
    public void showCollection(MyCollectionBean data) {
        // Both loading indicators are stopped on every response, whichever one started the
        // request.
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
        // A null response or a null list leaves the shown items as they are.
        if (data != null) {
            if (data.getList() != null) {
                // Appends instead of replacing, which is how load-more pages build up; a refresh
                // relies on the clear done earlier in refreshData.
                mAdapter.addData(data.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 适配器
     */
    private class CollectionAdapter extends BaseQuickAdapter<MyCollectionBean.ListBean, BaseViewHolder> {


        /**
         * Starts from the given list and inflates collection_item for every row.
         */
        public CollectionAdapter(@Nullable List<MyCollectionBean.ListBean> data) {
            super(R.layout.collection_item, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyCollectionBean.ListBean listBean) {
            SimpleDraweeView simpleDraweeView = baseViewHolder.getView(R.id.collection_rv_item_img);
            // An empty or null image name clears the view's image.
            if (!TextUtils.isEmpty(listBean.getFaceImg()))
                simpleDraweeView.setImageURI(Uri.parse("http://images.example/" + listBean.getFaceImg()));
            else
                simpleDraweeView.setImageURI((Uri) null);
            // The tag view shows only the text before the first comma. For example, "a,b,c" shows
            // "a", and a tag with no comma is shown whole.
            baseViewHolder.setText(R.id.collection_rv_item_tv_title, listBean.getTitle())
                    .setText(R.id.collection_rv_item_tv_detail, listBean.getSketch())
                    .setText(R.id.collection_rv_item_tv_tag, listBean.getTag().split(",")[0]);
        }
    }
}
