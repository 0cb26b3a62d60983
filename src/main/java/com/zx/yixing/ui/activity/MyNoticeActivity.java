/*
 * Lists the notices the user has published, paged, with pull-to-refresh, load-more and per-row
 * actions to edit a notice, delete it or view the applications for it. Requests go to the
 * presenter with the current pageIndex, and the results arrive in showNotices, which appends them.
 * The list is reloaded from page 1 in onResume, after a successful delete and on pull-down; init
 * sets up views only and requests nothing. pageIndex and the adapter's data are the state these
 * paths share.
 */
package com.zx.yixing.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.zx.yixing.bean.DeleteNoticeResultBean;
import com.zx.yixing.bean.MyNoticeListBean;
import com.zx.yixing.presenter.MyNoticePresenter;
import com.zx.yixing.presenter.view.IMyNoticeView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyNoticeActivity
 * @Description: 我的通告
 */
@Route(path = "/AROUTER/MyNoticeActivity")
public class MyNoticeActivity extends BaseActivity<MyNoticePresenter, IMyNoticeView> implements IMyNoticeView {

    @BindView(R.id.my_notice_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.my_notice_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.my_notice_refresh)
    SmartRefreshLayout mRefresh;
    MyNoticeAdapter mAdapter;
    /**
     * Next page to request; load-more raises it by one and refreshData resets it to 1.
     */
    private int pageIndex = 1;
    private int mTotalCount;

    /**
     * No data is requested here: the first page is fetched by refreshData in onResume.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
        initRecyclerview();
    }

    private void initTopbar() {
        mTopbar.setTitle("我的通告").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    /**
     * @desc 初始化recyclerview
     */
    private void initRecyclerview() {
        mAdapter = new MyNoticeAdapter(new ArrayList<MyNoticeListBean.ListBean>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with the row's id under the key noticeId.
                ARouter.getInstance().build("/AROUTER/NoticeDetailActivity").withInt("noticeId",
                        mAdapter.getData().get(position).getId()).navigation();
            }
        });

        //刷新加载
        mRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After page 1, this asks for page 2, whose rows showNotices appends.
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
        // Same reset as refresh. showNotices appends, so stale rows are dropped here, and the
        // view is told of it.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    /**
     * @desc 通告数据
     */
    private void getData() {
        // Unlike the apply list, the page is passed here as an int.
        getPresenter().getMyNoticeList(pageIndex);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_notice;
    }

    @Override
    protected MyNoticePresenter initPresenter() {
        return new MyNoticePresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public void showNotices(MyNoticeListBean data) {
        // Stops both spinners, whatever started the request, even when no list came back.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        if (data != null && data.getList() != null) {
            // Appends the rows; a null list keeps the current ones.
            mAdapter.addData(data.getList());
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * @desc 通告适配器
     */
    private class MyNoticeAdapter extends BaseQuickAdapter<MyNoticeListBean.ListBean, BaseViewHolder> {

        public MyNoticeAdapter(@Nullable List<MyNoticeListBean.ListBean> data) {
            super(R.layout.my_notice_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyNoticeListBean.ListBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.my_notice_item_img_header);
            if (!TextUtils.isEmpty(item.getImg())) {
                simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getImg()));
            }

            helper.setText(R.id.my_notice_tv_title, item.getName())
                    .setText(R.id.my_notice_tv_content, item.getDetail())
                    .setText(R.id.my_notice_tv_tag, item.getTag());

            // Each row's buttons get fresh listeners on every bind, capturing that row's item, so
            // a reused view acts on the item it now shows.
            TextView tvEdit = helper.getView(R.id.my_notice_tv_to_apply_edit);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/AROUTER/PullNoticeActivity").withInt("noticeId",item.getId()).navigation();
                }
            });

            // Delete asks for confirmation first; only the confirm button calls the presenter, and
            // the list reloads when onDeleteSuccess follows.
            TextView tvDelete = helper.getView(R.id.my_notice_tv_delete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(MyNoticeActivity.this).setTitle("删除通告").setMessage("是否删除通告？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除通告
                                    getPresenter().deleteNotice(item.getId());
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog and leaves the list untouched.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).show();
                }
            });

            // Opens the applicants screen for this notice, keyed by its id.
            TextView tvList = helper.getView(R.id.my_notice_tv_to_apply_list);
            tvList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/AROUTER/MyNoticeRoleActivity").withInt("noticeId",item.getId()).navigation();
                }
            });
        }
    }


    /**
     * Runs on the first show as well as on every return, so it is both the initial load and the
     * way changes made on other screens appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //每次回到本页时重新加载列表
        refreshData();
    }

    @Override
    public void onDeleteSuccess(DeleteNoticeResultBean data) {
        // Reloads from page 1, so the deleted row disappears and paging starts over.
        refreshData();
    }
}
