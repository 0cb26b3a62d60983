/*
 * Lists the chat conversations held by JMessageClient, each with an unread badge, a time and a
 * preview of its latest message, plus a row that summarizes the newest system message. init sets
 * up the toolbar, asks MessagePresenter for system messages, builds the adapter and then reads the
 * conversation list; showSysMsg fills the system row from a SysMsgBean. The list is read again on
 * every onResume and on each pull to refresh or load more, and each read replaces the adapter data
 * instead of appending pages. Tapping a conversation routes to the chat screen with its target id;
 * tapping the system row routes to the system message list.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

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
import com.zx.yixing.bean.SysMsgBean;
import com.zx.yixing.presenter.MessagePresenter;
import com.zx.yixing.presenter.view.IMessageView;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.TimeUtils;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/MessageActivity")
public class MessageActivity extends BaseActivity<MessagePresenter, IMessageView> implements IMessageView {
    @BindView(R.id.message_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.message_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.message_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.message_tv_content)
    TextView mTvContent;
    @BindView(R.id.message_tv_time)
    TextView mTvTime;
    @BindView(R.id.message_lin_sys_msg)
    LinearLayout mLinSysMsg;
    /**
     * Created in initRecyclerview; getChatList fills it, so that call must come after the adapter
     * exists.
     */
    MessageAdapter mAdapter;


    /**
     * Starts at 1, is reset to 1 on refresh and goes up by one on each load-more.
     */
    private int pageIndex = 1;
    /**
     * Upper bound that onLoadmore compares pageIndex against.
     */
    private int mTotalCount;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // initRecyclerview must run before getChatList, because it creates the adapter that
        // getChatList fills.
        initTopbar();
        getPresenter().getSysMsg();
        initRecyclerview();
        getChatList();
    }

    private void getChatList() {
        // A null result leaves the adapter showing whatever it held before.
        List<Conversation> chatList = JMessageClient.getConversationList();
        if (chatList != null) {
            LogUtil.i("==chatList==" + chatList.toString());
            // setNewData swaps in the whole list, so repeated calls replace rows rather than add
            // to them.
            mAdapter.setNewData(chatList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here refreshes unread counts and previews after the user returns from a chat;
        // on first start the list is read both here and in init.
        getChatList();
    }

    private void initTopbar() {
        // setTitle returns the toolbar, which is why the back listener can be chained onto it;
        // back simply closes this screen.
        mTopbar.setTitle("消息").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    private void initRecyclerview() {
        mAdapter = new MessageAdapter(new ArrayList<Conversation>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setFocusable(false);
        mRecyclerview.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, and the conversation's target id is
                // passed under the key chat_name_key to the route /AROUTER/ChatActivity.
                ARouter.getInstance().build("/AROUTER/ChatActivity").withString("chat_name_key", mAdapter.getData().get(position).getTargetId()).navigation();
            }
        });
        mRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each load-more advances the page; once pageIndex passes mTotalCount, the footer
                // is only closed after a 2000 ms delay. For example, with mTotalCount 3, the step
                // from 1 to 2 runs getData, but the step to 4 only closes the footer.
                pageIndex += 1;
                if (pageIndex > mTotalCount) {
                    mRefresh.finishLoadmore(2000);
                } else {
                    getData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getData();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_message;
    }

    private void getData() {
        // Closes both indicators at once, then reloads the full local list; pageIndex plays no
        // part in which conversations are shown.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
        getChatList();
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter();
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

    @OnClick({R.id.message_lin_sys_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_lin_sys_msg:
                ARouter.getInstance().build("/AROUTER/SysMsgListActivity").navigation();
                break;
        }
    }

    @Override
    public void showSysMsg(SysMsgBean data) {
        // A null bean and an empty list both show the placeholder text and leave the time view
        // unchanged; otherwise only the first entry's title and creation time are shown.
        if (data == null) {
            mTvContent.setText("暂无消息");
        } else {
            if (data.getList().size() == 0) {
                mTvContent.setText("暂无消息");
            } else {
                mTvContent.setText(data.getList().get(0).getMsgTitle());
                mTvTime.setText(data.getList().get(0).getCreatedAt());
            }
        }
    }

    /**
     * Binds one Conversation to each message_item row; rows are recycled, so every branch below
     * sets the view state it changes.
     */
    private class MessageAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        public MessageAdapter(@Nullable List<Conversation> data) {
            super(R.layout.message_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation item) {
            SimpleDraweeView img = helper.getView(R.id.message_item_img_header);
            TextView tvMsgCount = helper.getView(R.id.message_item_tv_msg_count);
            int unReadCount = item.getUnReadMsgCnt();
            // A count of zero or below hides the badge; otherwise the count is shown as text, so 3
            // becomes "3".
            if (unReadCount <= 0) {
                tvMsgCount.setVisibility(View.GONE);
            } else {
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgCount.setText(unReadCount + "");
            }
            // The cast assumes the conversation's target is a single user.
            UserInfo info = (UserInfo) item.getTargetInfo();
            img.setImageURI("file://" + item.getAvatarFile());
            // This one user name is shown under a fixed display name instead of its nickname.
            if (TextUtils.equals(info.getUserName(), "yistartadmin")){
                helper.setText(R.id.message_item_tv_name, "亿星小助手");
            }else
            helper.setText(R.id.message_item_tv_name, info.getNickname());
            // getLastMsgDate is in milliseconds; TimeUtils turns it into a readable string.
            helper.setText(R.id.message_item_tv_time, TimeUtils.millis2String(item.getLastMsgDate()));
            // Only text and image messages fill the content line. Other types, or none, leave it
            // empty.
            helper.setText(R.id.message_item_tv_content, "");
            if (item.getLatestMessage() != null) {
                switch (item.getLatestMessage().getContentType()) {
                    case text:
                        helper.setText(R.id.message_item_tv_content, item.getLatestText());
                        break;
                    case image:
                        helper.setText(R.id.message_item_tv_content, "[图片消息]");
                        break;
                }
            }
        }
    }
}
