package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.contact.UserCache;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.UserInfo;

final class UserInfoUpdateCallback extends GetUserInfoCallback {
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
					mask = 39;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 21;
					break;
				default:
					mask = 32;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
		}
		return new String(chars).intern();
	}

	UserInfoUpdateCallback(ConversationImpl conversationImpl){
		super(false);
		this.conversation = conversationImpl;
	}
	
	  @Override
	  public final void gotResult(int responseCode, String responseMessage, UserInfo userInfo)
	  {
	    if (responseCode == 0) {
	      this.conversation.updateTargetInfo(UserCache.getInstance().getUser(userInfo.getUserID()));
	      ConversationRefreshEvent event = new ConversationRefreshEvent(this.conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
	      cn.zensaro.a.b.c.a().c(event);
	    } else {
	      this.conversation.updateTargetInfo(null);
	      cn.zensaro.a.c.b.h(TEXT[0], TEXT[1]);
	    }
	  }
  
}
