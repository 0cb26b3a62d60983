// Plain stand-in for the IM client SDK's user info (not served by any registry): in-memory; only the members this app calls.
package cn.jpush.im.android.api.model;

public class UserInfo {
    /** The user fields the app updates through JMessageClient.updateMyInfo. */
    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname = "";

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
