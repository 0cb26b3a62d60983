package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.contact.GroupCache;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.GroupInfo;

final class GroupInfoUpdateCallback extends GetGroupInfoCallback {
	private static final String[] TEXT;
	final ConversationImpl conversation;

	static {
		// Texts are stored masked and unmasked once when the class is loaded.
		String[] strings = new String[2];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode("");
		}
		TEXT = strings;
	}

	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 1;
					break;
				case 2:
					mask = 103;
					break;
				case 3:
					mask = 36;
					break;
				default:
					mask = 74;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
		}
		return new String(chars).intern();
	}

	GroupInfoUpdateCallback(ConversationImpl convImpl) {
		super(false);
		this.conversation = convImpl;
	}
	
	  @Override
	  public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo)
	  {
	    if (responseCode == 0) {
	      this.conversation.updateTargetInfo(GroupCache.getInstance().getGroupInfo(groupInfo.getGroupID()));
	      ConversationRefreshEvent event = new ConversationRefreshEvent(this.conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
	      cn.zensaro.a.b.c.a().c(event);
	    } else {
	      this.conversation.updateTargetInfo(null);
	      cn.zensaro.a.c.b.h(TEXT[1], TEXT[0]);
	    }
	  }
}
