package cn.zensaro.biz.chatroom;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.api.ConversationApi;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.biz.conversation.BlacklistService;
import cn.zensaro.biz.conversation.ConversationDb;
import cn.zensaro.biz.conversation.MessageDao;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.notify.NotificationHelper;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.model.receipt.ReceiptInfo;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.SqlUtil;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ConversationImpl extends Conversation implements ConversationApi, Serializable {
	private static final String[] TEXT;
	private static final String[] ROAMING_TEXT;
	protected String appKey;
	private String cacheKey;
	private Set<Long> cachedIds = null;
	private static final Object lock = new Object();
	private String displayName = "";
	protected String targetAppKey = "";
	private long lastReadMessageId = 0L;

	static {
		// Texts are stored masked and unmasked once when the class is loaded.
		String[] strings = new String[70];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decodeText("");
		}
		TEXT = strings;
		String[] roamingStrings = new String[2];
		for (int index = 0; index < roamingStrings.length; index++) {
			roamingStrings[index] = decodeRoamingText("");
		}
		ROAMING_TEXT = roamingStrings;
	}

	private static String decodeText(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 115;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 64;
					break;
				default:
					mask = 43;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
		}
		return new String(chars).intern();
	}

	private static String decodeRoamingText(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 66;
					break;
				default:
					mask = 28;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
		}
		return new String(chars).intern();
	}

	public final String getAppKey() {
		return this.appKey;
	}

	public final void setConversationId(String id) {
		this.id = id;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public final void setType(ConversationType type)
    {
		this.type = type;
	}

	public final void setTargetAppKey(String targetAppKey) {
		this.targetAppKey = targetAppKey;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setLatestText(String latestText) {
		this.latestText = latestText;
	}

	public final void setLatestType(ContentType latestType) {
		this.latestType = latestType;
	}

	public final void setLastMsgDate(long lastMsgDate) {
		this.lastMsgDate = lastMsgDate;
	}

	public final void setUnReadMsgCnt(int unReadMsgCnt) {
		this.unReadMsgCnt = unReadMsgCnt;
	}

	public final void setLastReadMessageId(long lastReadMessageId) {
		this.lastReadMessageId = lastReadMessageId;
	}

	public final void setLatestMessage(Message msg) {
		this.latestMessage = msg;
	}

	public final String getCacheKey() {
		return this.cacheKey;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final long getLastReadMessageId() {
		return this.lastReadMessageId;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setAvatarPath(String path) {
		if (path == null) {
			avatar = null;
		} else {
			File file = new File(path);
			if (file.exists()) {
				avatar = file;
			} else {
				avatar = null;
			}
		}
	}

	final void updateTargetInfo(Object targetInfo) {
		this.targetInfo = targetInfo;
	}

	public ConversationImpl()
    {
    	this.id= UUID.randomUUID().toString();
	}

	public final MessageImpl addMessageIncrementUnread(MessageImpl msg,boolean isIncrementUnread) {
		if (isIncrementUnread) {
			addUnreadCount(1);
		}
		return (MessageImpl) saveMessage(msg);
	}

	private MessageImpl buildMessage(MessageDirect direct,MessageContent content,String fromName,String fromId,String fromAppKey,long createTime,long serverId,String noticeText,List<Long> group) {
		if (TextUtils.isEmpty(displayName)) {
			displayName = resolveDisplayName();
		}
		MessageImpl msg = new MessageImpl(direct ,content,fromId,fromAppKey,fromName,this.targetId,this.targetAppKey,displayName,this.type,group);
		msg.initialize();
		msg.setServerMessageId(Long.valueOf(serverId));
		msg.offlineNoticeText = noticeText;

		if (0 == createTime)
			msg.setCreateTime(ApiHelper.getAdjustedTime());
		else
			msg.setCreateTime(createTime);

		msg.setTargetInfo( getTargetInfo());
		return msg;
	}

	protected Message saveMessage(MessageImpl mci) {
        long ret = MessageDao.insertMessage(mci,appKey);
		if (ret<= 0L)
        {
			mci = null;
		} else if (mci.getCreateTime() >= getLastMsgDate())
        {
			ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, mci);
		}

		return mci;
	}
	public final Message receiveMessage(MessageContent content, String fromName, String fromId,String fromAppKey, long createTime, long serverId,String offlineNoticeText) {

		Message result = null;

		if (!ApiHelper.checkInitializedWithCallback(TEXT[23], null))
        {
			return result;
		}

		if ((content == null) || (TextUtils.isEmpty(fromId))) {
			cn.zensaro.a.c.b.j(TEXT[1], TEXT[24] + content + TEXT[22] + fromId);

			return result;
		}

		MessageImpl mci = buildMessage(MessageDirect.receive, content,fromName,fromId,fromAppKey,createTime,serverId,offlineNoticeText,null);

		mci.setCustomFromNameFlag(Integer.valueOf(0));

		result = saveMessage(mci);
		return result;
	}

	protected String resolveDisplayName() {
		String result = "";
		if (ConversationType.single == this.type) {
			ContactInfo userInfo = UserCache.getInstance().getUserByAppKey(this.targetId, this.targetAppKey);
			result = (userInfo != null) ? userInfo.getDisplayName(false) : this.targetId;
		} else if (ConversationType.group == this.type) {
			try {
				GroupInfo groupInfo = GroupCache.getInstance().getGroupInfo(Long.parseLong(this.targetId));
				if ((groupInfo != null) && (!TextUtils.isEmpty(groupInfo.getGroupName()))) {
					result = groupInfo.getGroupName();
				}
			}
			catch (NumberFormatException e) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[67]);
			}
		}
		return result;
	}

	protected boolean addUnreadCount(int cnt) {
		boolean result = false;

		if (!ApiHelper.checkInitializedWithCallback(TEXT[49], null))
			return result;

		if (cnt == 0)
			return result;

		synchronized (lock) {
			this.unReadMsgCnt = (ConversationManager.getInstance().getUnreadCount(this.type, this.targetId, this.targetAppKey) + cnt);
			this.unReadMsgCnt = this.unReadMsgCnt < 0 ? 0 : this.unReadMsgCnt;

			cn.zensaro.a.c.b.c(TEXT[1], TEXT[50] + this.unReadMsgCnt);
			if (!isNoDisturb()) {
				Constants.addTotalUnreadCount(cnt);
			}
			result = ConversationManager.getInstance().setUnReadMsgCnt(this.type, this.targetId, this.targetAppKey, this.unReadMsgCnt, false);
		}

		return (result);
	}

	private void updateUnreadCount(int previousUnreadCount, int unreadCount) {
		setUnReadMessageCnt(unreadCount);
		if (previousUnreadCount != unreadCount) {
			cn.zensaro.a.b.c.a().c(new ConversationRefreshEvent(this, ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED));
		}
		if (unreadCount <= 0) {
			NotificationHelper.getInstance().cancelNotification(getTargetId(), getTargetAppKey());
		}
		cn.zensaro.a.c.b.c(TEXT[1], TEXT[20] + this.unReadMsgCnt);
	}

	private boolean saveReceiptStatus(long serverId, int unReceiptCnt, long unreceiptMtime) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[8], null))
			return false;
		boolean ret = false;
		try {
			ret = MessageDao.updateReceipt(this.appKey, serverId, unReceiptCnt, unreceiptMtime);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private List<Long> loadServerMessageIds(int offset) {
		List<Long> list = null;
		if (ApiHelper.checkInitializedWithCallback(TEXT[57], null)) {
			try {
				list = MessageDao.queryServerIds(offset, this.appKey);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public boolean updateMessageReceipt(Message msg, int unReceiptCnt, long unreceiptMtime)
    {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[8], null))
			return false;

		MessageImpl msgImpl = (MessageImpl)msg;
		if (unreceiptMtime > msgImpl.getUnreceiptMtime())
        {
			msgImpl.setUnreceiptCnt(unReceiptCnt);
			msgImpl.setUnreceiptMtime(unreceiptMtime);
			return saveReceiptStatus(msg.getServerMessageId(), unReceiptCnt, unreceiptMtime);
		}
		return false;
	}

	public final void updateContentSilently(Message msg,MessageContent content)
	{
		if (!ApiHelper.checkInitializedWithCallback(TEXT[5], null))
			return;
		try{
			if ((msg == null) || (content == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[7] + msg + TEXT[6] + content);
				return;
			}

			((MessageImpl)msg).setContent(content);

			MessageDao.saveContent(this.appKey, msg.getId(), content);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
	}
	public final void updateStatusSilently(Message msg,MessageStatus status) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[34], null))
			return;
		try
		{
			if ((msg == null) || (status == null))
            {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[36] + msg + TEXT[35] + status);
				return;
			}

			((MessageImpl)msg).setStatus(status);

			MessageDao.saveStatus(this.appKey, msg.getId(), status);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
	}
	public boolean updateMessageContent(Message msg, MessageContent content) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[5], null)) {
			return false;
		}
		boolean ret = false;
		try
		{
			if ((msg == null) || (content == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[7] + msg + TEXT[6] + content);
				return false;
			}
			((MessageImpl)msg).setContentType(content.getContentType());
			((MessageImpl)msg).setContentTypeName(content.getContentType().toString());
			((MessageImpl)msg).setContent( content);

			ret = MessageDao.updateContent(this.appKey, msg.getId(), content);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, String value) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[12], null)) {
			return false;
		}
		boolean ret = false;
		try
		{
			if ((msg == null) || (msg.getContent() == null) || (key == null) || (value == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[11] + msg + TEXT[9] + key + TEXT[10] + value);

				return false;
			}
			((MessageImpl)msg).getContent().setStringExtra(key, value);
			ret = MessageDao.updateContent(this.appKey, msg.getId(), ((MessageImpl)msg).getContent());
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, Number value) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[12], null)) {
			return false;
		}
		boolean ret = false;
		try
		{
			if ((msg == null) || (msg.getContent() == null) || (key == null) || (value == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[11] + msg + TEXT[9] + key + TEXT[10] + value);

				return false;
			}
			((MessageImpl)msg).getContent().setNumberExtra(key, value);
			ret = MessageDao.updateContent(this.appKey, msg.getId(), ((MessageImpl)msg).getContent());
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return (ret);
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, Boolean value) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[12], null)) {
			return false;
		}
		boolean ret = false;
		try {  
			if ((msg == null) || (msg.getContent() == null) || (key == null) || (value == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[11] + msg + TEXT[9] + key + TEXT[10] + value);

				return false;
			}
			((MessageImpl)msg).getContent().setBooleanExtra(key, value);
			ret = MessageDao.updateContent(this.appKey, msg.getId(), ((MessageImpl)msg).getContent());
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return (ret);
	}

	@Override
	public boolean updateMessageExtras(Message msg, Map<String, String> value) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[27], null)) {
			return false;
		}
		boolean ret = false;
		try
		{
			if ((msg == null) || (msg.getContent() == null) || (value == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[26] + msg + TEXT[28] + value);

				return false;
			}
			((MessageImpl)msg).getContent().setExtras(value);
			ret = MessageDao.updateContent(this.appKey, msg.getId(), ((MessageImpl)msg).getContent());
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean updateMessageStatus(Message msg, MessageStatus status) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[34], null)) {
			return false;
		}
		boolean ret = false;
	
		try {
			if ((msg == null) || (status == null)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[36] + msg + TEXT[35] + status);

				return false;
			}
			((MessageImpl)msg).setStatus(status);
			ret = MessageDao.updateStatus(this.appKey, msg.getId(), status);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean updateMessageTime(Message msg, long messageCreateTime) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[48], null)) {
			return false;
		}
		boolean ret = false;
		try {
            ((MessageImpl)msg).setCreateTime(messageCreateTime);
			ret = MessageDao.updateCreateTime(this.appKey, msg.getId(), messageCreateTime);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean updateMessageServerId(Message msg, Long serverId) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[53], null)) {
			return false;
		}
		boolean ret = false;

		try {
			if ((msg == null) || (0L >= serverId)) {
				cn.zensaro.a.c.b.j(TEXT[1], TEXT[36] + msg + TEXT[54] + serverId);

				return false;
			}
			((MessageImpl)msg).setServerMessageId(serverId);
			ret = MessageDao.updateServerMessageId(this.appKey, msg.getId(), serverId);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public synchronized int computeUnreadCount() {
		int previousUnreadCount = this.unReadMsgCnt;
		int offset = 0;
		int unreadCount = 0;

		cn.zensaro.a.c.b.c(TEXT[1], TEXT[30] + this.unReadMsgCnt + TEXT[32] + this.lastReadMessageId);

		List<Long> messageIds = loadServerMessageIds(0);
		while ((messageIds != null) && (!messageIds.isEmpty()))
        {
			for (Long id : messageIds) {
				cn.zensaro.a.c.b.c(TEXT[1], TEXT[31] + id + TEXT[32] + this.lastReadMessageId + " " + (id.longValue() > this.lastReadMessageId));

				if (id <=  this.lastReadMessageId) {
					updateUnreadCount(previousUnreadCount, unreadCount);
					return this.unReadMsgCnt;
				}
				unreadCount += 1;
			}

			offset += 100;
			messageIds = loadServerMessageIds(offset);
		}

		updateUnreadCount(previousUnreadCount, unreadCount);

		return this.unReadMsgCnt;
	}

	@Override
	public synchronized boolean setUnReadMessageCnt(int newUnreadCnt) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[52], null)) {
			return false;
		}
		if (newUnreadCnt < 0) {
			cn.zensaro.a.c.b.h(TEXT[1], TEXT[51]);
		} else {
			boolean result = false;
			int previousCnt = getUnReadMsgCnt();

			result = ConversationManager.getInstance().setUnReadMsgCnt(this.type, this.targetId, this.targetAppKey, newUnreadCnt, true);

			if (result) {
				if (!isNoDisturb()) {
					Constants.addTotalUnreadCount(-previousCnt);
					Constants.addTotalUnreadCount(newUnreadCnt);
				}
				this.unReadMsgCnt = newUnreadCnt;
			}

			return result;
		}
		return false;
	}

	// Removes the ids that were already seen in this conversation (去重).
	public final Collection<Long> filterNewIds(Collection<Long> msgIds) {
		if (!msgIds.isEmpty())
        {
			if (null == this.cachedIds) {
				this.cachedIds = BlacklistService.getSeenIds(this.cacheKey);
			}
			cn.zensaro.a.c.b.c(TEXT[1], TEXT[14] + this.targetId + TEXT[15] + this.cachedIds);
			msgIds.removeAll(this.cachedIds);
		}
		else
		{
			cn.zensaro.a.c.b.c(TEXT[1], TEXT[13]);
		}
		return msgIds;
	}

	public final void addCachedId(long serverId) {
		if (null == this.cachedIds) {
			this.cachedIds = BlacklistService.getSeenIds(this.cacheKey);
		}
		this.cachedIds.add(serverId);
	}

	@Override
	public boolean deleteAllMessage() {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[55], null)) {
			return false;
		}
		boolean ret = false;
		try {
			ret = MessageDao.deleteAllMessages(this.appKey);
			if (ret) {
				resetUnreadCount();
				ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, (MessageImpl)null);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return ret;
	}
	@Override
	public boolean deleteMessage(int messageId) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[29], null)) {
			return false;
		}
		boolean ret = false;

		try {
			ret = MessageDao.deleteMessage(messageId, this.appKey);
			if (ret) {
				MessageImpl msg = MessageDao.queryLatestMessage(getTargetInfo(), type, this.appKey);

				ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, msg);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return (ret);
	}


	@Override
	public Message createSendMessage(MessageContent mc) {
		return createSendMessage(mc, null);
	}

	@Override
	public Message createSendMessage(MessageContent mc, List<UserInfo> members, String customFromName) {
		return buildAndSendMessage(mc, members, false, customFromName);
	}

	@Override
	public Message createSendMessage(MessageContent mc, String customFromName) {
		return createSendMessage(mc, null, customFromName);
	}

	@Override
	public Message createSendMessageAtAllMember(MessageContent mc, String customFromName) {
		return buildAndSendMessage(mc, null, true, customFromName);
	}

	@Override
	public Message createSendTextMessage(String text) {
		return createSendTextMessage(text, null);
	}

	@Override
	public Message createSendTextMessage(String text, String customFromName) {
		TextContent mc = new TextContent(text);
		return createSendMessage(mc, customFromName);
	}

	@Override
	public Message createSendImageMessage(File file) throws FileNotFoundException {
		return createSendImageMessage(file, null);
	}
	
	@Override
	public Message createSendImageMessage(File file, String customFromName) throws FileNotFoundException {
		ImageContent mc = new ImageContent(file);
		return createSendMessage(mc, customFromName);
	}

	@Override
	public Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
		return createSendFileMessage(file, fileName, null);
	}

	@Override
	public Message createSendFileMessage(File file, String fileName, String customFromName) throws FileNotFoundException, JMFileSizeExceedException {
		FileContent fc = new FileContent(file, fileName);
		return createSendMessage(fc, customFromName);
	}

	@Override
	public Message createLocationMessage(double lat, double lng, int zoomLevel, String address) {
		LocationContent lc = new LocationContent(lat, lng, zoomLevel, address);
		return createSendMessage(lc);
	}

	@Override
	public Message createSendVoiceMessage(File file, int duration) throws FileNotFoundException {
		return createSendVoiceMessage(file, duration, null);
	}

	@Override
	public Message createSendVoiceMessage(File file, int duration, String customFromName) throws FileNotFoundException {
		VoiceContent vc = new VoiceContent(file, duration);
		return createSendMessage(vc, customFromName);
	}
	@Override
	public Message createSendCustomMessage(Map<? extends String, ? extends String> elementMap) {
		return createSendCustomMessage(elementMap, null);
	}

	@Override
	public Message createSendCustomMessage(Map<? extends String, ? extends String> elementMap, String customFromName) {
		CustomContent mc = new CustomContent();
		mc.setAllValues(elementMap);
		return createSendMessage(mc, customFromName);
	}
	
	private Message buildAndSendMessage(MessageContent mc, List<UserInfo> group, boolean atAll, String customFromName) {
        MessageImpl msg = null;

		if (!ApiHelper.checkInitializedWithCallback(TEXT[18], null))
			return msg;

		if (mc == null)
        {
			cn.zensaro.a.c.b.j(TEXT[1], TEXT[19]);
			return null;
		}

		List<Long> atGroup = null;

		if ((group != null) && (!group.isEmpty()) && (this.type == ConversationType.group))
        {
			atGroup = new ArrayList<Long>();
			Iterator<UserInfo> it = group.iterator();
			while (it.hasNext()) {
				UserInfo member = it.next();
				atGroup.add(member.getUserID());
			}
		}
		if (atAll) {
			atGroup = new ArrayList<Long>();
			atGroup.add(1L);
		}
		int customFromNameFlag = !TextUtils.isEmpty(customFromName) ? 1 : 0;
		long createTime = ApiHelper.getAdjustedTime();

		// The initialization and content checks run once more before the message is built.
		if (!ApiHelper.checkInitializedWithCallback(TEXT[18], null))
			return null;

		if (mc == null)
        {
			cn.zensaro.a.c.b.j(TEXT[1], TEXT[19]);
			return null;
		}

		String fromName = null;
		if (!TextUtils.isEmpty(customFromName)) {
			fromName = customFromName;
		} else {
			ContactInfo myInfo = (ContactInfo) JMessageClient.getMyInfo();
			if (myInfo != null) {
				fromName = myInfo.getDisplayName(false);
			}
		}
		String fromId = AppConfig.getUserName();
		if (TextUtils.isEmpty(displayName)) {
			displayName = resolveDisplayName();
		}
		MessageImpl built = buildMessage(MessageDirect.send, mc, fromName, fromId, JCoreInterface.getAppKey(), createTime, 0L, "", atGroup);
		built.setCustomFromNameFlag(Integer.valueOf(customFromNameFlag));
		msg = (MessageImpl) saveMessage(built);

		return msg;
	}

	public boolean markMessagesRead(Collection<Long> msgList) {
		boolean result = false;
		if (!ApiHelper.checkInitializedWithCallback(TEXT[62], null)) {
			return false;
		}
		for (Long id : msgList)
		{
			MessageImpl latestMessage = (MessageImpl)getLatestMessage();
			if ((null != latestMessage) && (id.equals(latestMessage.getServerMessageId())))
				latestMessage.setHaveRead(1);
		}
		try
		{
			String tableName = this.appKey;
			ContentValues values = new ContentValues();
			values.put(TEXT[60], Integer.valueOf(1));

			String whereArg = SqlUtil.buildInClause(TEXT[61], msgList);

			boolean success = ConversationDb.update(tableName, values, whereArg, null);

			cn.zensaro.a.c.b.c(TEXT[59], TEXT[58] + msgList + TEXT[63] + success);
			result = success;
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}

		return (result);
	}

	@Override
	public List<Message> getAllMessage() {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[33], null)) {
			return null;
		}
		List list = null;
		try {
			list = MessageDao.queryAllMessages(new ArrayList(), getTargetInfo(), this.type, this.appKey);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public Message getLatestMessage() {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[56], null)) {
			return null;
		}
		Message result = null;

		if (this.latestMessage != null) {
			result = this.latestMessage;
		} else
        {
			try {
				MessageImpl mci = MessageDao.queryLatestMessage(getTargetInfo(), this.type, this.appKey);

				if (mci != null) {
					mci.setTargetName(resolveDisplayName());
				}
				result = mci; } catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public Message getMessage(int messageId) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[38], null)) {
			return null;
		}
		Message result = null;
		Message latestMsg = getLatestMessage();

		if ((latestMsg != null) && (latestMsg.getId() == messageId))
        {
			result = latestMsg;
		} else
        {
			try
			{
				result = MessageDao.queryMessageById(messageId, getTargetInfo(), this.type, this.appKey);
			} catch (SQLiteException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public Message getMessage(long serverMsgId) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[38], null)) {
			return null;
		}
		Message result = null;
		Message latestMsg = getLatestMessage();

		if ((latestMsg != null) && (latestMsg.getServerMessageId().longValue() == serverMsgId))
        {
			result = latestMsg;
		} else {
			try
			{
				result = MessageDao.queryMessageByServerId(serverMsgId, getTargetInfo(), this.type, this.appKey);
			} catch (SQLiteException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public List<Message> getMessagesFromNewest(int offset, int limit) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[0], null)) {
			return null;
		}
		List result = null;
		try {
			result = MessageDao.queryMessagesFromNewest(new ArrayList(), offset, limit, getTargetInfo(), this.type, this.appKey);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<Message> getMessagesFromOldest(int offset, int limit) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[68], null)) {
			return null;
		}
		List result = null;
		try
		{
			result = MessageDao.queryMessagesFromOldest(new ArrayList(), offset, limit, getTargetInfo(), this.type, this.appKey);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public String getTargetAppKey() {
		String result = "";

		if (this.targetAppKey == null)
        {
			cn.zensaro.a.c.b.h(TEXT[1], TEXT[21]);

			if (ConversationType.single == this.type)
				result = JCoreInterface.getAppKey();
			else
				result = "";
		} else
        {
			result = this.targetAppKey;
		}
		return result;
	}

	@Override
	public Object getTargetInfo() {
		Object result = null;
		boolean enableLoadTargetInfo = ApiHelper.checkInitializedWithCallback(TEXT[2], null);

		if (this.targetInfo != null)
        {
			result = this.targetInfo;
			return result;
		}

		if (this.type == ConversationType.single) {
			this.targetInfo = UserCache.getInstance().getUserByAppKey(this.targetId, this.targetAppKey);
			if (this.targetInfo != null)
            {
				return this.targetInfo;
			}
			cn.zensaro.a.c.b.c(TEXT[1], TEXT[4]);
			ContactInfo user = new ContactInfo();
			user.setUserName(this.targetId);
			user.setAppKey(this.targetAppKey);

			this.targetInfo = user;
			if (enableLoadTargetInfo){
				new GetUserInfoTask(this.targetId, this.targetAppKey, new UserInfoUpdateCallback(this),
				true, false,true).execute();
			}
			result = this.targetInfo;
		} else if (this.type == ConversationType.group) {
			this.targetInfo = GroupCache.getInstance().getGroupInfo(Long.parseLong(this.targetId));
			if (this.targetInfo != null)
            {
				result = this.targetInfo;
				return result;
			}
			GroupEntity group = new GroupEntity();
			group.setGroupID(Long.parseLong(this.targetId));

			this.targetInfo = group;
			if (enableLoadTargetInfo){
				new GetGroupInfoTask(Long.parseLong(this.targetId), new GroupInfoUpdateCallback(this),false).execute();
			}
			result = this.targetInfo;
		} else
        {
			cn.zensaro.a.c.b.h(TEXT[1], TEXT[3]);
			result = null;
		}
		return result;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean updateConversationExtra( String s) {
		boolean result = false;
		if (!ApiHelper.checkInitializedWithCallback(TEXT[16], null)) {
			return false;
		}
		if (s == null) {
			cn.zensaro.a.c.b.j(TEXT[1], TEXT[17] + s);
		}else
			result = ConversationManager.getInstance().setConversationExtra(this.type, this.targetId, this.targetAppKey, s);

		return result;
	}

	@Override
	public synchronized boolean resetUnreadCount() {
		boolean result = false;
		if (!ApiHelper.checkInitializedWithCallback(TEXT[69], null))
			return false;

		int beforeUnreadCnt = this.unReadMsgCnt;
		ConversationManager.getInstance().clearUnreadCount(this.type, this.targetId, this.targetAppKey);
		if (!isNoDisturb()) {
			Constants.addTotalUnreadCount(-beforeUnreadCnt);
		}
		this.unReadMsgCnt = 0;

		NotificationHelper.getInstance().cancelNotification(this.targetId, this.targetAppKey);
		if (beforeUnreadCnt > 0) {
			RequestDispatcher.requestMarkConversationRead(this, beforeUnreadCnt, AppConfig.nextRequestId());
		}
		result = true;

		return result;
	}

	@Override
	public void retractMessage(Message toDeleteMsg, BasicCallback callback) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[66], callback))
			return;

		if (toDeleteMsg == null)
        {
			cn.zensaro.a.c.b.j(TEXT[1], TEXT[65]);

			ApiHelper.sendCallback(callback, 871301, TEXT[64]);
			return;
		}

		RequestDispatcher.requestRetractMessage(toDeleteMsg.getServerMessageId().longValue(), AppConfig.nextRequestId(), this, toDeleteMsg, callback);
	}

	public cn.zensaro.a.a.e<Void> updateReceipts(Collection<ReceiptInfo> receiptInfos) {
		if (!ApiHelper.checkInitializedWithCallback(TEXT[25], null))
			return null;

		for (ReceiptInfo info : receiptInfos)
        {
			MessageImpl latest = (MessageImpl)getLatestMessage();

			if ((latest != null) && (info.getServerMsgId() == latest.getServerMessageId().longValue()))
            {
				latest.setUnreceiptCnt(info.getUnreceiptCount());
				latest.setUnreceiptMtime(info.getUnreceiptMtime());
			}
		}
		try {
			return MessageDao.updateReceipts(this.appKey, receiptInfos).a(new cn.zensaro.a.a.d() {
				@Override
				public final Object then(cn.zensaro.a.a.e task) throws Exception {
					List updatedReceiptIds = (List)task.c();
					if ((updatedReceiptIds == null) || (updatedReceiptIds.isEmpty())) {
						return null;
					}
					cn.zensaro.a.b.c.a().c(new MessageReceiptStatusChangeEvent(ConversationImpl.this, updatedReceiptIds));
					return null;
				}
			});
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public String toString() {
		return TEXT[45] + this.type + TEXT[42] + this.targetId + '\'' + TEXT[46] + this.latestText + '\'' + TEXT[43] + this.latestType + TEXT[41] + this.lastMsgDate + TEXT[47] + this.unReadMsgCnt + TEXT[44] + this.appKey + '\'' + TEXT[40] + this.targetAppKey + '\'' + TEXT[39] + this.extra + '\'' + '}';
	}
	

	
	public final boolean isNoDisturb() {
		boolean result = false;

		Object targetInfo = getTargetInfo();
		if (targetInfo != null)
        {
			if (this.type == ConversationType.single) {
				UserInfo user = (UserInfo)targetInfo;
				if (user.getNoDisturb() == 1) {
					result = true;
				}
			} else if (this.type == ConversationType.group) {
				GroupInfo group = (GroupInfo)targetInfo;
				if (group.getNoDisturb() == 1) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	
	 public final cn.zensaro.a.a.e<Boolean> handleRoamingMessages(final long userId, final List<MessageImpl> messages,
             final Collection<Long> offlineMessages, final Collection<Long> roamingMsgIds, MessageImpl lastMessage, final int unreadCountDelta) {
		 if (!ApiHelper.checkInitializedWithCallback(TEXT[37], null)) {
			 return cn.zensaro.a.a.e.a((Object) null);
		 }
		 addUnreadCount(unreadCountDelta);
		 cn.zensaro.a.a.e saveTask = MessageDao.saveRoamingMessages(userId, messages, this.appKey);
		 if (lastMessage.getCreateTime() >= getLastMsgDate()) {
			 ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, lastMessage);
		 }
		 return saveTask.a(new cn.zensaro.a.a.d()
		 {
			 @Override
			 public final Object then(cn.zensaro.a.a.e task) throws Exception {
				 if (userId != AppConfig.getUserId()) {
					 cn.zensaro.a.c.b.h(ROAMING_TEXT[1], ROAMING_TEXT[0]);
					 return false;
				 }

				 Boolean result = (Boolean)task.c();
				 if ((result != null) && (result)) {
					 if ((messages != null) && (!messages.isEmpty())) {
						 if (null == ConversationImpl.this.cachedIds)
                         {
							 ConversationImpl.this.cachedIds = BlacklistService.getSeenIds(ConversationImpl.this.cacheKey);
						 }
						 ApiHelper.trimSet(ConversationImpl.this.cachedIds, ConversationImpl.this.cacheKey);
						 BlacklistService.saveSeenMessages(ConversationImpl.this, messages, ConversationImpl.this.cacheKey);
					 }
					 if ((!offlineMessages.isEmpty()) && (messages != null)) {
						 List<Message> messageList = new ArrayList<Message>();
						 for (MessageImpl msg : messages) {
							 if (offlineMessages.contains(msg.getServerMessageId())) {
								 messageList.add(msg);
							 }
						 }
						 cn.zensaro.a.b.c.a().c(new OfflineMessageEvent(ConversationImpl.this, messageList));
					 }
					 if (!roamingMsgIds.isEmpty())
                     {
						 cn.zensaro.a.b.c.a().c(new ConversationRefreshEvent(ConversationImpl.this, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
					 }
				 }
				 return result;
			 }
		 });
	 }

	public final cn.zensaro.a.a.e<Long> addSeenMessageId(long serverId, long createTime) {
		if (null == this.cachedIds)
			this.cachedIds = BlacklistService.getSeenIds(this.cacheKey);
		ApiHelper.trimSet(this.cachedIds, this.cacheKey);
		return this.cachedIds.add(serverId)
				? BlacklistService.saveSeenId(serverId, createTime, this.cacheKey)
				: null;
	}
}
