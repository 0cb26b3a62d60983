/*
 * Extends ChatRoomInfo with a room-id constructor, a field copy used to fill a placeholder from
 * fetched data, and an owner lookup. getOwnerInfo finds the owner's UserInfo in one request when
 * ownerUID is known, and otherwise in two: it first requests the room details to learn and cache
 * ownerUID, then requests that user. On both paths where the lookup runs, the result goes to the
 * given GetUserInfoCallback, with null user info when no user is found.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail
  extends ChatRoomInfo
{
  // Message passed to the initialization check, stored obfuscated.
  private static final String INIT_CHECK_MESSAGE = decode("", 44, 100, 94, 109, 104);

  // XORs each character with the mask chosen by its position modulo 5.
  private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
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
    return new String(chars).intern();
  }

  public ChatRoomDetail(long roomId)
  {
    // Only the id is set; ownerUID starts at 0, which getOwnerInfo reads as an unknown owner.
    this.roomID = roomId;
  }

  /**
   * Every copied field except roomID is taken, so the placeholder keeps its own id.
   */
  final void copyFrom(ChatRoomDetail chatRoomDetail) {
    this.name = chatRoomDetail.name;
    this.appkey = chatRoomDetail.appkey;
    this.ownerUID = chatRoomDetail.ownerUID;
    this.maxMemberCount = chatRoomDetail.maxMemberCount;
    this.desc = chatRoomDetail.desc;
    this.totalMemberCount = chatRoomDetail.totalMemberCount;
    this.createTime = chatRoomDetail.createTime;
  }

  public final void setName(String name) {
    this.name = name;
  }

  @Override
  public void getOwnerInfo(final GetUserInfoCallback callback)
  {
    // The callback goes to the check as well, and nothing else runs if it fails.
    if (!ApiHelper.checkInitializedWithCallback(INIT_CHECK_MESSAGE, callback)) {
      return;
    }
    // An ownerUID of 0 means the owner is not yet known, so the room details are fetched first.
    if (0L == this.ownerUID)
      new GetChatRoomInfoTask(Collections.singleton(this.roomID), new RequestCallback()
      {
        @Override
        public final void gotResult(int status, String desc, Object responseData) {
          List<ChatRoomInfo> infoes = (List)responseData;
          if (null != infoes) {
            if (infoes.size() > 0) {
              ChatRoomDetail info = (ChatRoomDetail)infoes.get(0);
              // Caching the uid sends later calls down the direct lookup path.
              ChatRoomDetail.this.ownerUID = info.ownerUID;
              new GetUserInfoTask(info.ownerUID, callback, true, false, false).execute();
              return;
            }
          }
          // A null or empty list reaches here, and the caller gets the request's status and desc
          // with no user.
          ApiHelper.sendCallback(callback, status, desc, (UserInfo) null);
        }
      }
      , false).execute();
    else
      IdGenerator.getUserInfo(this.ownerUID, new GetUserInfoListCallback()
      {
        @Override
        public final void gotResult(int status, String desc, List<UserInfo> userInfoList) {
          UserInfo ownerInfo = null;
          // The first user in the list is taken, or null when the list is null or empty.
          if ((userInfoList != null) && (!userInfoList.isEmpty())) {
            ownerInfo = userInfoList.get(0);
          }
          ApiHelper.sendCallback(callback, status, desc, ownerInfo);
        }
      });
  }
}
