/*
 * Ties one JMessage single conversation to a RecyclerView. init finds or creates the conversation
 * for mChatName and clears its unread count. It then titles the bar with targetName and loads
 * every stored message through showMessages. A send builds a text message on the same
 * conversation, hands it to JMessageClient and reloads the full list, scrolled to the end. The
 * list is refilled only in init and after a send.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.ChatPresenter;
import com.zx.yixing.presenter.view.IChatView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the single conversation with the user named by "chat_name_key" in the IM client, its
 * messages and sending a text. Opening it marks the conversation read.
 */
@Route(path = "/AROUTER/ChatActivity")
public class ChatActivity extends BaseActivity<ChatPresenter, IChatView> implements IChatView {

    @BindView(R.id.chat_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.chat_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.chat_edt_content)
    EditText mEdtContent;
    @BindView(R.id.chat_tv_send)
    TextView mTvSend;

    private String mChatName;
    private Conversation mConversation;
    private ChatAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mChatName = bundle.getString("chat_name_key");
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected ChatPresenter initPresenter() {
        return new ChatPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Reusing the existing conversation keeps its stored history; createSingleConversation is
        // only reached when none exists yet for this user name.
        mConversation = Conversation.getSingleConversation(mChatName);
        if (mConversation == null) {
            mConversation = Conversation.createSingleConversation(mChatName);
        }
        // Marks everything read as soon as the screen opens, before any message is drawn.
        mConversation.resetUnreadCount();

        // The title is computed once here; a later nickname change is not shown until the screen
        // reopens.
        mTopbar.setTitle(targetName()).setLeftBackListener(() -> finish());

        mAdapter = new ChatAdapter(new ArrayList<>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
        showMessages();
    }

    private void showMessages() {
        // setNewData replaces the whole list with getAllMessage each time, so a sent message
        // appears through a full reload, not an append.
        mAdapter.setNewData(mConversation.getAllMessage());
        // The guard avoids scrolling to position -1 when the conversation has no messages.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerview.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * The other user's nickname, or their user name while they have none.
     */
    private String targetName() {
        UserInfo info = (UserInfo) mConversation.getTargetInfo();
        // An empty nickname falls back to the raw user name, for example ystar_12 as
        // LocalDetailActivity builds it.
        return TextUtils.isEmpty(info.getNickname()) ? mChatName : info.getNickname();
    }

    @OnClick({R.id.chat_tv_send})
    public void onViewClicked(View view) {
        String text = mEdtContent.getText().toString();
        // Only an empty field is skipped; text of spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = mConversation.createSendTextMessage(text);
        JMessageClient.sendMessage(message);
        // The field is cleared and the list reloaded without waiting for the send to finish.
        mEdtContent.setText("");
        showMessages();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    /**
     * One row per message: own messages on the right under "我", the other user's on the left
     * under their name.
     */
    private class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

        public ChatAdapter(@Nullable List<Message> data) {
            super(R.layout.chat_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Message item) {
            // Direction alone decides the side: send means this user wrote it.
            boolean mine = item.getDirect() == MessageDirect.send;
            LinearLayout row = helper.getView(R.id.chat_item_lin);
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            helper.setText(R.id.chat_item_tv_name, mine ? "我" : targetName())
                    .setText(R.id.chat_item_tv_content, item.getContent().getText());
        }
    }

}
