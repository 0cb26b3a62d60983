/*
 * Lists the applications made to one notice and lets its owner agree to or refuse the waiting ones
 * in bulk. Three query inputs are sent together by getData to the presenter: the status tab, the
 * spinner's role and the page index. Each answer comes back in showData and is appended to the
 * adapter. selectIds holds the ticked application ids and is read both by the click handlers and
 * by the row binder, so every change to it is followed by notifyDataSetChanged. refreshData is the
 * single reset path: a filter change, a pull-to-refresh or a finished agree or refuse clears the
 * rows, the ticks and the page, then fetches again.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.zx.yixing.bean.DealNoticeBean;
import com.zx.yixing.bean.NoticeApplyListBean;
import com.zx.yixing.bean.TabDataBean;
import com.zx.yixing.presenter.IMyNoticeRoleView;
import com.zx.yixing.presenter.MyNoticeRolePresenter;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

import org.angmarch.views.NiceSpinner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 申请列表: the applicants of one of my notices by status tab (待处理 / 已同意 / 已拒绝) and role;
 * in the waiting tab applicants are ticked (or all) and agreed or refused.
 */
@Route(path = "/AROUTER/MyNoticeRoleActivity")
public class MyNoticeRoleActivity extends BaseActivity<MyNoticeRolePresenter, IMyNoticeRoleView> implements IMyNoticeRoleView {

    @BindView(R.id.notice_role_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.notice_role_spinner)
    NiceSpinner mSpinner;
    @BindView(R.id.notice_role_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.notice_role_tv_refuse)
    TextView mTvRefuse;
    @BindView(R.id.notice_role_tv_agree)
    TextView mTvAgree;
    @BindView(R.id.notice_role_cbx_all)
    CheckBox mCbxAll;
    @BindView(R.id.notice_role_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.notice_role_lin_edit)
    LinearLayout mLinEdit;
    @BindView(R.id.notice_role_topbar)
    CustomToolBar mTopbar;

    /**
     * MyNoticeActivity puts it as "noticeId".
     */
    int noticeId;
    /**
     * Page to request next. It starts at 1, load-more increments it and refreshData sets it back
     * to 1.
     */
    private int pageIndex = 1;
    /**
     * Status sent with each request: "" waiting, "1" agreed, "2" refused, as the selected tab.
     */
    private String tabType = "";
    /**
     * Role filter, "" for all roles.
     */
    private String role = "";
    /**
     * Filled once in initTablayout. Tab positions index straight into it, so its order must match
     * the order in which the tabs are added.
     */
    private List<TabDataBean> tabDatas = new ArrayList<>();
    /**
     * "全部角色" then the roles seen among the applicants.
     */
    private List<String> roleDatas = new ArrayList<>();
    /**
     * Application ids ticked in the list.
     */
    private Set<Integer> selectIds = new HashSet<>();
    RoleApplyAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read with getInt, so a missing key gives 0 and that 0 is sent in every request.
        noticeId = bundle.getInt("noticeId");
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_notice_role;
    }

    @Override
    protected MyNoticeRolePresenter initPresenter() {
        return new MyNoticeRolePresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mTopbar.setTitle("申请列表").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
        initTablayout();
        initSpinner();
        initRecyclerview();
        // Select-all rebuilds the ticks from the rows loaded at the moment of the click. Rows that
        // arrive on later pages stay unticked until it is clicked again.
        mCbxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means that unchecking the box empties the set instead of leaving
                // it untouched.
                selectIds.clear();
                if (mCbxAll.isChecked()) {
                    for (NoticeApplyListBean.ListBean bean : mAdapter.getData()) {
                        selectIds.add(bean.getId());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The first load uses the state set up above: the waiting tab, no role filter and page 1.
        getData();
    }

    private void initTablayout() {
        tabDatas.add(new TabDataBean("待处理", ""));
        tabDatas.add(new TabDataBean("已同意", "1"));
        tabDatas.add(new TabDataBean("已拒绝", "2"));
        tabType = tabDatas.get(0).getType();
        for (int i = 0; i < tabDatas.size(); i++) {
            mTablayout.addTab(mTablayout.newTab().setText(tabDatas.get(i).getTitle()));
            // Each tab gets an inflated TextView as its custom view so that the listener below can
            // resize the text: 15 when selected, 12 otherwise. The first tab starts at 15 to match
            // its being the selected one.
            TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.item_rank_tab, null);
            title.setText(tabDatas.get(i).getTitle());
            if (i == 0) {
                title.setTextSize(15);
            }
            // getTabAt cannot return null here because the tab at i was added just above.
            mTablayout.getTabAt(i).setCustomView(title);
        }
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps directly onto tabDatas. For example, position 2 gives "2",
                // the refused list.
                tabType = tabDatas.get(tab.getPosition()).getType();
                ((TextView) tab.getCustomView()).setTextSize(15);
                // Only waiting applications can be agreed or refused.
                mLinEdit.setVisibility(TextUtils.isEmpty(tabType) ? View.VISIBLE : View.GONE);
                // Rows and ticks from the previous status are dropped, so ids picked in one list
                // do not carry over to another.
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextSize(12);
            }

            // Tapping the current tab again does not reload anything.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initSpinner() {
        // Position 0 always stands for all roles. The real role names are appended later by
        // showData.
        roleDatas.add("全部角色");
        mSpinner.attachDataSource(roleDatas);
        mSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps back to "" so that the request carries no role filter. Any other
                // position sends the role name itself.
                role = position == 0 ? "" : roleDatas.get(position);
                refreshData();
            }
        });
    }

    private void initRecyclerview() {
        mAdapter = new RoleApplyAdapter(new ArrayList<NoticeApplyListBean.ListBean>());
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        // The adapter is bound to the list before setEmptyView is handed a layout id, so that the
        // empty view can be inflated against it.
        mAdapter.bindToRecyclerView(mRvList);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the row's id: remove returns false when the id is absent, and then
                // it is added. The select-all box then reflects whether every loaded row is
                // ticked; 3 of 3 checks it and 2 of 3 unchecks it. setChecked does not fire the
                // box's click listener, so the ticks are not rebuilt here.
                int id = mAdapter.getData().get(position).getId();
                if (!selectIds.remove(id)) {
                    selectIds.add(id);
                }
                mCbxAll.setChecked(selectIds.size() == mAdapter.getData().size());
                mAdapter.notifyDataSetChanged();
            }
        });
        mRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page keeps the current tab and role, and showData appends it below the
                // rows already shown.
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
        // This empties the adapter's backing list directly, without a notify. The redraw happens
        // when showData adds the new first page.
        mAdapter.getData().clear();
        selectIds.clear();
        mCbxAll.setChecked(false);
        pageIndex = 1;
        getData();
    }

    private void getData() {
        // All four inputs are read at call time, so whatever changed them just before is what gets
        // sent.
        getPresenter().getNoticeApplyList(noticeId, tabType, pageIndex, role);
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @OnClick({R.id.notice_role_tv_refuse, R.id.notice_role_tv_agree})
    public void onViewClicked(View view) {
        if (selectIds.isEmpty()) {
            ToastUtils.showToast("请选择申请人");
            return;
        }
        // The ticked application ids, comma separated.
        StringBuilder ids = new StringBuilder();
        // The ids are joined with commas in the HashSet's iteration order, not in list order. For
        // example, ticks 5 and 9 give "5,9" or "9,5".
        for (Integer id : selectIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        switch (view.getId()) {
            case R.id.notice_role_tv_refuse:
                // Refuse sends status "2" and agree sends "1", the same codes the tabs use to list
                // those applications. The notice id is sent as a string.
                getPresenter().dealApply(ids.toString(), noticeId + "", "2");
                break;
            case R.id.notice_role_tv_agree:
                getPresenter().dealApply(ids.toString(), noticeId + "", "1");
                break;
        }
    }

    @Override
    public void showData(NoticeApplyListBean data) {
        // Both spinners are stopped whichever one started the request, including when the answer
        // is null or has no list.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        if (data != null && data.getList() != null) {
            // The rows are appended to those already loaded. A fresh page 1 starts from the list
            // that refreshData emptied.
            mAdapter.addData(data.getList());
            mAdapter.notifyDataSetChanged();
            // The role choices grow from the applicants shown without a role filter.
            if (TextUtils.isEmpty(role)) {
                for (NoticeApplyListBean.ListBean bean : data.getList()) {
                    // Blank names and names already present are skipped, so each role appears once
                    // after "全部角色".
                    if (!TextUtils.isEmpty(bean.getRoleName()) && !roleDatas.contains(bean.getRoleName())) {
                        roleDatas.add(bean.getRoleName());
                    }
                }
                // The spinner is attached again so that it shows the grown list.
                mSpinner.attachDataSource(roleDatas);
            }
        }
    }

    @Override
    public void dealFinish(DealNoticeBean bean) {
        ToastUtils.showToast("操作成功");
        // After an agree or a refuse, the current tab is reloaded from page 1 and all ticks are
        // cleared.
        refreshData();
    }

    /**
     * Rows are bound using the activity's current tabType and selectIds, so a notifyDataSetChanged
     * is enough to redraw the ticks and the checkbox visibility.
     */
    private class RoleApplyAdapter extends BaseQuickAdapter<NoticeApplyListBean.ListBean, BaseViewHolder> {

        public RoleApplyAdapter(@Nullable List<NoticeApplyListBean.ListBean> data) {
            super(R.layout.notice_role_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeApplyListBean.ListBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.notice_role_item_img);
            // With no face path, no image is set. Otherwise the relative path is joined to the
            // media host.
            if (!TextUtils.isEmpty(item.getFaceImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getFaceImg()));
            }
            helper.setText(R.id.notice_role_item_tv_name, item.getRealname())
                    .setText(R.id.notice_role_item_tv_role, "申请角色：" + item.getRoleName());
            CheckBox checkBox = helper.getView(R.id.notice_role_item_cbx);
            // Checkboxes show only in the waiting tab. Their state always comes from selectIds, so
            // a recycled row does not keep an earlier row's tick.
            checkBox.setVisibility(TextUtils.isEmpty(tabType) ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectIds.contains(item.getId()));
        }
    }
}
