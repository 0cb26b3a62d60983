/*
 * Lists system messages in a vertical RecyclerView. init() sets up the toolbar and an adapter over
 * an empty list, then asks the presenter for messages. The answer arrives through showSysMsg, the
 * ISysMsgListView callback, which replaces the adapter's contents. Each row shows a message's
 * title, creation time and content. A shared empty-view layout appears while the list has no
 * items.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.SysMsgBean;
import com.zx.yixing.presenter.SysMsgListPresenter;
import com.zx.yixing.presenter.view.ISysMsgListView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/SysMsgListActivity")
public class SysMsgListActivity
        extends BaseActivity<SysMsgListPresenter, ISysMsgListView>
        implements ISysMsgListView {

    @BindView(R.id.sys_msg_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.sys_msg_recyclerview)
    RecyclerView mRecyclerview;
    private SysMsgAdapter mAdapter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        initRecyclerview();

        // The request is made only after initRecyclerview, because showSysMsg writes into
        // mAdapter.
        getPresenter().getSysMsg();
    }

    private void initRecyclerview() {
        // The adapter starts with an empty, modifiable list, so it has data before the first
        // response arrives.
        mAdapter = new SysMsgAdapter(new ArrayList<>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        // With BaseQuickAdapter, the adapter must be bound to the RecyclerView before
        // setEmptyView(int), because that call inflates the layout against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
    }

    private void initTopbar() {
        mTopbar
                .setTitle("系统消息")
                .setLeftBackListener(() -> finish());
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_sys_msg_list;
    }

    @Override
    protected SysMsgListPresenter initPresenter() {
        return new SysMsgListPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void showSysMsg(SysMsgBean data) {
        // A null response is ignored, and the list keeps whatever it showed before. A non-null
        // response always replaces the whole list; it never appends.
        if (data != null) {
            mAdapter.setNewData(data.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * This is an inner class because it uses the activity's row layout id.
     */
    private class SysMsgAdapter extends BaseQuickAdapter<SysMsgBean.ListBean, BaseViewHolder> {

        public SysMsgAdapter(@Nullable List<SysMsgBean.ListBean> data) {
            super(R.layout.sys_msg_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysMsgBean.ListBean item) {
            // Each row's three text views are filled straight from the bean's getters, with no
            // formatting. For example, the creation time is shown as the getter returns it.
            helper
                    .setText(R.id.sys_msg_tv_title, item.getMsgTitle())
                    .setText(R.id.sys_msg_tv_time, item.getCreatedAt())
                    .setText(R.id.sys_msg_tv_content, item.getContent());
        }
    }
}
