/*
 * Implements a chat-room conversation on top of ConversationImpl, where per-message updates change
 * only the MessageImpl passed in or the conversation's latest message. Unread-count, seen-id,
 * cache-key and app-key operations only log and return a neutral value, and retraction always
 * reports failure through its callback. The receipt, read-mark and message-update methods first
 * run the SDK initialization check and return a failure value if it does not pass. Room details
 * are built lazily by getTargetInfo, which returns a ChatRoomDetail placeholder and fills it from
 * a GetChatRoomInfoTask reply, then posts a refresh event.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.request.proto.SyncProto;
import cn.zensaro.core.event.EventBus;
import cn.zensaro.core.log.Logger;
import cn.zensaro.core.task.Task;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation
  extends ConversationImpl
{
  // Log and check messages, stored obfuscated and decoded at class load.
  private static final String[] STRINGS;
  // Logged when the chat room info request fails.
  private static final String TARGET_INFO_FAILURE_MESSAGE = decode("", 13, 103, 55, 35, 78);
  static final String TAG = ChatRoomConversation.class.getSimpleName();

  static {
    // Each entry becomes a STRINGS element once, at class load, all with the same five masks;
    // methods reach their text by index, so reordering entries changes which text each call logs.
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    STRINGS = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      STRINGS[i] = decode(encoded[i], 26, 33, 60, 100, 11);
    }
  }

  // XORs each character with the mask chosen by its position modulo 5.
  private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask cycles every five characters by position, e.g. index 7 gives 7 % 5 = 2 and so
      // uses mask2, and index 10 starts again at mask0.
      switch (i % 5) {
        case 0:
          mask = mask0;
          break;
        case 1:
          mask = mask1;
          break;
        case 2:
          mask = mask2;
          break;
        case 3:
          mask = mask3;
          break;
        default:
          mask = mask4;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // intern returns the pooled instance, so equal results share one String object.
    return new String(chars).intern();
  }

  @Override
  public final Task<Long> addSeenMessageId(long offset, long max) {
    // Nothing is recorded; the result is always 0, so callers never see seen-id progress for a
    // chat room.
    Logger.info(TAG, STRINGS[0]);
    return Task.forResult(0L);
  }

  @Override
  public final Task<Void> updateReceipts(Collection<SyncProto.ReceiptInfo> receipts)
  {
    // A failed check yields null rather than a Task, so callers must handle a null result.
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[7], null)) {
      return null;
    }
    // Each receipt is matched only against the latest message, so receipts for older messages are
    // dropped; an empty collection changes nothing.
    for (SyncProto.ReceiptInfo receipt : receipts)
    {
      MessageImpl msgImpl = (MessageImpl)getLatestMessage();
      if ((null != msgImpl) && (receipt.getMsgId() == msgImpl.getServerMessageId().longValue()))
      {
        msgImpl.setUnreceiptCnt(receipt.getUnreceiptCount());
        msgImpl.setUnreceiptMtime(receipt.getMtime());
      }
    }
    return Task.forResult(null);
  }

  @Override
  protected final Message saveMessage(MessageImpl msgImpl)
  {
    long createdAt = msgImpl.getCreateTime();
    // With >=, a message whose time equals the current last-message date still replaces it, while
    // an older one leaves it alone; the message is returned unchanged and is not written anywhere
    // by this method.
    if (createdAt >= getLastMsgDate()) {
      ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, msgImpl);
    }
    return msgImpl;
  }

  @Override
  protected final String resolveDisplayName() {
    // The title is the room name or, when no name is known, the targetId, as set in getTargetInfo.
    return this.title;
  }

  @Override
  public final void setAppKey(String appKey)
  {
    // The app key is ignored; only a log line is written.
    Logger.info(TAG, STRINGS[24]);
  }

  @Override
  protected final boolean addUnreadCount(int unreadCount)
  {
    // Unread counts are not kept for chat rooms, so false is always returned.
    Logger.info(TAG, STRINGS[21]);
    return false;
  }

  @Override
  public final boolean updateMessageReceipt(Message message, int accepted, long mtime)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[29], null)) {
      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    // Only a strictly newer mtime wins: with a stored mtime of 100, an update at 100 returns false
    // and one at 101 replaces the count and time.
    if (mtime > msgImpl.getUnreceiptMtime()) {
      msgImpl.setUnreceiptCnt(accepted);
      msgImpl.setUnreceiptMtime(mtime);
      return true;
    }
    return false;
  }

  @Override
  public final boolean updateMessageServerId(Message message, long serverId)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[23], null)) {
      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    // The id is overwritten without comparing it to any existing value.
    msgImpl.setServerMessageId(serverId);
    return true;
  }

  @Override
  public final boolean updateMessageContent(Message message, MessageContent content)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[9], null)) {
      return false;
    }
    // Both values are logged before rejecting, so the log shows which one was null.
    if ((null == message) || (null == content)) {
      Logger.error(TAG, STRINGS[11] + message + STRINGS[10] + content);
      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    // The enum and its string form are set together so the two stay in step.
    msgImpl.setContentType(content.getContentType());
    msgImpl.setContentTypeString(content.getContentType().toString());
    msgImpl.setContent(content);
    return true;
  }

  @Override
  public final boolean updateMessageStatus(Message message, MessageStatus status)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[16], null)) {
      return false;
    }
    if ((null == message) || (null == status)) {
      Logger.error(TAG, STRINGS[15] + message + STRINGS[17] + status);
      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    msgImpl.setStatus(status);
    return true;
  }

  @Override
  public final boolean updateMessageTime(Message message, Long sendTime)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[26], null)) {
      return false;
    }
    // Times of zero or below are rejected, e.g. a sendTime of 0 logs and returns false.
    if ((null == message) || (0L >= sendTime)) {
      Logger.error(TAG, STRINGS[15] + message + STRINGS[25] + sendTime);
      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    msgImpl.setCreateTime(sendTime);
    return true;
  }

  @Override
  public final synchronized int computeUnreadCount()
  {
    // Always 0 for a chat room; the call is only logged.
    Logger.info(TAG, STRINGS[8]);
    return 0;
  }

  @Override
  public final void setCacheKey(String cacheKey)
  {
    // The cache key is ignored; only a log line is written.
    Logger.info(TAG, STRINGS[6]);
  }

  @Override
  public final boolean markMessagesRead(Collection<Long> msgIds)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[18], null)) {
      return false;
    }
    for (Long msgId : msgIds)
    {
      // As with receipts, only the latest message can be marked; the result is true even when no
      // id matched.
      MessageImpl msgImpl = (MessageImpl)getLatestMessage();
      if ((null != msgImpl) && (msgId.equals(msgImpl.getServerMessageId())))
      {
        msgImpl.setHaveRead(1);
      }
    }
    return true;
  }

  @Override
  public Object getTargetInfo()
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[27], null)) {
      return null;
    }
    if (this.targetInfo == null) {
      // targetId must parse as a long, or Long.parseLong throws NumberFormatException.
      ChatRoomDetail detail = new ChatRoomDetail(Long.parseLong(this.targetId));
      // A title equal to the id means no real name is known, so the placeholder's name is left
      // unset.
      if (!this.targetId.equals(this.title)) {
        detail.setName(this.title);
      }
      // The placeholder is stored before the request, so the value returned below is this
      // placeholder unless the callback has already filled or cleared it.
      this.targetInfo = detail;
      new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(this.targetId)), new RequestCallback()
      {
        @Override
        public final void gotResult(int status, String desc, Object responseData)
        {
          List roomInfoes = (List)responseData;
          // The status test comes first, so the list is only touched on status 0; an empty list is
          // treated like a failure.
          if ((status == 0) && (roomInfoes.size() > 0))
          {
            ChatRoomDetail roomInfo = (ChatRoomDetail)ChatRoomConversation.this.targetInfo;
            roomInfo.copyFrom((ChatRoomDetail)roomInfoes.get(0));
            // A null room name falls back to the targetId, keeping the title non-null.
            ChatRoomConversation.this.title = (roomInfo.getName() == null ? ChatRoomConversation.this.targetId : roomInfo.getName());
            ConversationRefreshEvent event = new ConversationRefreshEvent(ChatRoomConversation.this, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);

            // Listeners learn that the title and room details changed.
            EventBus.getDefault().post(event);
          }
          else {
            // Clearing the field lets the next getTargetInfo call build a fresh placeholder and
            // request again.
            ChatRoomConversation.this.targetInfo = null;
            Logger.warn(ChatRoomConversation.TAG, TARGET_INFO_FAILURE_MESSAGE);
          }
        }
      }
      , false).execute();
    }
    return this.targetInfo;
  }

  @Override
  public int getUnReadMsgCnt()
  {
    // Always 0; chat rooms keep no unread count.
    Logger.info(TAG, STRINGS[22]);
    return 0;
  }

  @Override
  public synchronized boolean resetUnreadCount()
  {
    // Nothing is reset and false is returned.
    Logger.info(TAG, STRINGS[1]);
    return false;
  }

  @Override
  public void retractMessage(Message message, BasicCallback callback)
  {
    Logger.info(TAG, STRINGS[20]);
    // Retraction is not carried out; the callback always gets the fixed status 871326 with its
    // message.
    ApiHelper.sendCallback(callback, 871326, STRINGS[19]);
  }

  @Override
  public synchronized boolean setUnReadMessageCnt(int count)
  {
    // The count is ignored and false is returned.
    Logger.info(TAG, STRINGS[28]);
    return false;
  }

  @Override
  public boolean updateMessageExtra(Message message, String extraKey, Boolean extraValue)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[2], null)) {
      return false;
    }
    // The extra is stored on the content, so a message without content is rejected as well as null
    // key or value.
    if ((null == message) || (null == message.getContent()) || (null == extraKey) || (null == extraValue))
    {
      Logger.error(TAG, STRINGS[4] + message + STRINGS[3] + extraKey + STRINGS[5] + extraValue);

      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    // The Number and String overloads below differ from this one only in the setter called.
    msgImpl.getContent().setBooleanExtra(extraKey, extraValue);
    return true;
  }

  @Override
  public boolean updateMessageExtra(Message message, String extraKey, Number extraValue)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[2], null)) {
      return false;
    }
    if ((null == message) || (null == message.getContent()) || (null == extraKey) || (null == extraValue))
    {
      Logger.error(TAG, STRINGS[4] + message + STRINGS[3] + extraKey + STRINGS[5] + extraValue);

      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    msgImpl.getContent().setNumberExtra(extraKey, extraValue);
    return true;
  }

  @Override
  public boolean updateMessageExtra(Message message, String extraKey, String extraValue)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[2], null)) {
      return false;
    }
    if ((null == message) || (null == message.getContent()) || (null == extraKey) || (null == extraValue))
    {
      Logger.error(TAG, STRINGS[4] + message + STRINGS[3] + extraKey + STRINGS[5] + extraValue);

      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    msgImpl.getContent().setStringExtra(extraKey, extraValue);
    return true;
  }

  @Override
  public boolean updateMessageExtras(Message message, Map<String, String> extras)
  {
    if (!ApiHelper.checkInitializedWithCallback(STRINGS[12], null)) {
      return false;
    }
    if ((null == message) || (null == message.getContent()) || (null == extras))
    {
      Logger.error(TAG, STRINGS[14] + message + STRINGS[13] + extras);

      return false;
    }
    MessageImpl msgImpl = (MessageImpl)message;
    // The whole map is handed to setExtras in one call rather than set key by key.
    msgImpl.getContent().setExtras(extras);
    return true;
  }
}
