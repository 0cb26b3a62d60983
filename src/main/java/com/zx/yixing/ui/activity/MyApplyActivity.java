/*
 * Shows the current user's applications in a tabbed, paged list with pull-to-refresh and
 * load-more. init builds the tab data, the tabs and the list, then requests page 1 for the first
 * tab. Each request goes to the presenter with the current pageIndex and tabType, and the
 * presenter answers through showApply, which appends rows to the adapter. Switching tabs or
 * pulling down goes through refreshData, which clears the rows and returns to page 1, while
 * pulling up asks for the next page. pageIndex, tabType and the adapter's data are the state these
 * callbacks share.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.zx.yixing.bean.MyApplyBean;
import com.zx.yixing.bean.TabDataBean;
import com.zx.yixing.presenter.MyApplyPresenter;
import com.zx.yixing.presenter.view.IMyApplyView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyApplyActivity
 * @Description: 我的申请
 */
@Route(path = "/AROUTER/MyApplyActivity")
public class MyApplyActivity extends BaseActivity<MyApplyPresenter, IMyApplyView> implements IMyApplyView {

    @BindView(R.id.my_apply_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.my_apply_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.my_apply_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.my_apply_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Page number of the next request, starting at 1; load-more raises it by one and refreshData
     * puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Filter value sent with every request, taken from the selected tab's type; initTablayout sets
     * it from the first tab before the first request.
     */
    private String tabType = "";
    MyApplyAdapter mAdapter;
    private int mTotalCount;
    /**
     * Tab titles and their filter types, in tab order; a tab's position indexes straight into this
     * list.
     */
    private List<TabDataBean> tabDatas = new ArrayList<>();

    /**
     * Order matters: initTablayout reads tabDatas, so initTabDatas runs first, and getData needs
     * tabType and the adapter, so it runs last.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        initTabDatas();
        initTablayout();
        initRecyclerview();
        getData();
    }

    private void initTopbar() {
        mTopbar.setTitle("我的申请").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    /**
     * The first tab sends an empty type, and the other two send "1" and "2".
     */
    private void initTabDatas() {
        tabDatas.add(new TabDataBean("待处理", ""));
        tabDatas.add(new TabDataBean("已同意", "1"));
        tabDatas.add(new TabDataBean("已拒绝", "2"));
    }

    /**
     * @desc 初始化recyclerview
     */
    private void initRecyclerview() {
        // Starts with an empty, growable list so that showApply can append to it.
        mAdapter = new MyApplyAdapter(new ArrayList<MyApplyBean.ListBean>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerview);
        // setEmptyView by layout id inflates against the bound RecyclerView, so bindToRecyclerView
        // has to come first.
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with the row's announceId under the key noticeId; position
                // indexes the adapter's data list.
                ARouter.getInstance().build("/AROUTER/NoticeDetailActivity").withInt("noticeId",
                        mAdapter.getData().get(position).getAnnounceId()).navigation();
            }
        });
        //刷新加载
        mRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raises the page before fetching, so after page 1 the next request asks for page
                // 2, and showApply appends its rows.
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
     * @desc 获取数据
     */
    private void getData() {
        // The page goes to the presenter as a string, so page 2 is sent as "2".
        getPresenter().getMyApplyData(pageIndex + "", tabType);
    }

    /**
     * @desc 初始化tablayout
     */
    private void initTablayout() {
        tabType = tabDatas.get(0).getType();
        for (TabDataBean tabDataBean : tabDatas) {
            mTablayout.addTab(mTablayout.newTab().setText(tabDataBean.getTitle()));
        }
        // Custom views are set only after all the tabs exist, since setupTabIcons fetches each tab
        // by its index.
        setupTabIcons();
        // The listener is added after the tabs, so the automatic selection of the first tab does
        // not trigger it; getTabView styles that tab by hand instead.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabType is updated before refreshData, because getData reads it for the new
                // request.
                tabType = tabDatas.get(tab.getPosition()).getType();
                refreshData();
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            // Tapping the tab that is already selected does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void refreshData() {
        // showApply appends pages, so the old rows are cleared first, and the view is told of it.
        // Without this, rows from the previous tab or a previous refresh would stay.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabDatas.size(); i++) {
            mTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Builds the custom tab view with the tab title; index 0 gets the selected size and colour (15
     * and main_color) because it starts out selected.
     */
    private View getTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_rank_tab, null);
        TextView title = view.findViewById(R.id.tab_title);
        title.setText(tabDatas.get(index).getTitle());
        if (index == 0) {
            title.setTextSize(15);
            title.setTextColor(getResources().getColor(R.color.main_color));
        }

        return view;
    }

    /**
     * Selected tabs use size 15 and main_color; the cast relies on the tab's custom view being a
     * TextView.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Unselected tabs go back to size 12 and the normal tab colour.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.tab_layout_text_normal));

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_apply;
    }

    @Override
    protected MyApplyPresenter initPresenter() {
        return new MyApplyPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void showApply(MyApplyBean data) {
        // Both the load-more and the refresh spinners are stopped, whichever gesture started the
        // request, and also when the reply holds no list.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        if (data != null && data.getList() != null) {
            // New rows are appended after those already shown; a null list leaves the rows as they
            // are.
            mAdapter.addData(data.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @ClassName: MyApplyAdapter
     * @Description: 我的申请适配
     */
    private class MyApplyAdapter extends BaseQuickAdapter<MyApplyBean.ListBean, BaseViewHolder> {

        public MyApplyAdapter(@Nullable List<MyApplyBean.ListBean> data) {
            super(R.layout.my_apply_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyApplyBean.ListBean item) {
            // Rows are reused, so both the image and the badge are set on every bind, to avoid
            // showing values left over from an earlier item.
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.my_apply_item_img_header);
            // When the image path is empty, the view's image is cleared.
            if (!TextUtils.isEmpty(item.getImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getImg()));
            } else {
                simpleDraweeView.setImageURI((Uri) null);
            }

            helper.setText(R.id.my_apply_item_tv_title, item.getName())
                    .setText(R.id.my_apply_item_tv_role_name, item.getRoleName())
                    .setText(R.id.my_apply_item_tv_tag, item.getTag());

            ImageView img = helper.getView(R.id.my_apply_item_img_xiajia);
            // Only an announceStatus of 1 shows the badge image; any other value hides it.
            switch (item.getAnnounceStatus()) {
                case 1:
                    img.setVisibility(View.VISIBLE);
                    break;
                default:
                    img.setVisibility(View.GONE);
                    break;
            }


        }
    }


}
