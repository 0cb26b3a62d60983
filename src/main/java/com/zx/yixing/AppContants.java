/*
 * Holds app-wide constants as the implicit public static final fields of an interface and its
 * nested interfaces: server base URLs, a status code, network timeouts, type strings, third-party
 * SDK keys, intent extra keys and ARouter route paths. Nothing here computes values; other code
 * reads these fields, as App does with ThridKey, IntentKey.chat_name_key, ARouterUrl.ChatActivity
 * and shareUrl.
 */
package com.zx.yixing;

public interface AppContants {

    String API_BASE_URL = "http://server.example/ystart/";
    String PIC_BASE_URL = "http://server.example/";
    /**
     * Matches the HTTP 401 Unauthorized status code.
     */
    int LOGIN_INTERCEPTOR = 401;

    /**
     * These constants carry no unit; the code that reads them decides it.
     */
    int CONNECT_TIME_OUT = 15;
    int READ_TIME_OUT = 15;
    int WRITE_TIME_OUT = 15;

    /**
     * Uppercase string values; any code comparing them must use the same spelling and case.
     */
    interface CollectType {
        String NOTICE = "NOTICE";
        String ARTIST = "ARTIST";
        String AMBITUS = "AMBITUS";
        String SIMPLE = "SIMPLE";
    }

    interface DataType {
        String ANNOUNCE = "ANNOUNCE";
        String PROFESSION = "PROFESSION";
        String DISCOVERY = "DISCOVERY";
    }

    /**
     * The field names are lowercase, but the values are uppercase.
     */
    interface RegisterType {
        String normal = "NORMAL";
        String qq = "QQ";
        String weibo = "WEIBO";
        String wechat = "WECHAT";
    }

    /**
     * App passes this as the third argument of PlatformConfig.setSinaWeibo.
     */
    String shareUrl = "http://www.site.example/ystart/loading.html";

    String pic_temp_actor = "http://www.17qq.com/img_qqtouxiang/80014640.jpeg";
    String pic_temp_banner1 = "http://uploads.5068.com/allimg/1712/151-1G216091K6-50.jpg";
    String pic_temp_banner2 = "";
    String pic_temp_banner3 = "";
    String pic_temp_large = "http://static.site.example/20190222160859-O.bmp";

    interface BannerType {
        /**
         * Each value is the prefix app: followed by a target kind.
         */
        String TYPE_ARTIS = "app:artis";
        String TYPE_ANNOUNCE = "app:announce";
        String TYPE_WEB = "app:web";

        /**
         * A relative path segment ending in a slash, unlike the full URLs above.
         */
        String WEB_URL = "banner/";
    }

    interface WebUrls {
        String help = "";
        String about = "";
    }

    /**
     * Two spacing values, 12 and 4; no unit is attached to them.
     */
    interface mokaDp {
        int leftDp = 12;
        int middleDp = 4;
    }

    /**
     * App passes Umeng_key to UMConfigure.init and the Weibo, WeChat, QQ and Alipay values to
     * PlatformConfig; App does not read jpush_key.
     */
    interface ThridKey {
        String jpush_key = "";
        String Umeng_key = "";

        String weibo_key = "";
        String weibo_sign = "";
        String wechat_key = "";
        String wechat_sign = "";
        String qq_key = "";
        String qq_sign = "";
        String alipay_key = "";
    }

    /**
     * Lowercase channel identifiers, unlike the uppercase RegisterType values.
     */
    interface PayWay {
        String ALIPAY = "alipay";
        String WXPAY = "wxpay";
    }

    interface IntentKey {
        String mokaId = "mokaId";
        String mokaType = "mokaType";
        String mokaDataOld = "mokaDataOld";
        String actorId = "actorId";
        String headerUrl = "headerUrl";
        String noticeId = "noticeId";
        String noticeRoleListId = "noticeRoleListId";
        String WEBVIEW_URL = "";
        String WEBVIEW_TITLE = "";
        String WEBVIEW_CONTENT = "";
        String balance = "balance";
        String token = "token";
        String localId = "localId";
        String pic_url = "";
        String pic_potion = "pic_potion";
        String pic_list = "";
        String authType = "authType";
        String TAG_MAX_COUNT = "TAG_MAX_COUNT";
        String TAG_LIST = "TAG_LIST";
        String jpush_message = "jpush_message";
        String TAG_TITLE = "TAG_TITLE";
        String isSelf = "isSelf";
        String thirdId = "thirdId";
        String thirdPic = "thirdPic";
        String thirdName = "thirdName";
        String thirdType = "thirdType";
        String video_url = "video_url";
        String video_id = "video_id";
        String video_status = "video_status";
        /**
         * App.onEvent uses this key to pass the chat target ID to ChatActivity.
         */
        String chat_name_key = "chat_name_key";
    }

    /**
     * Every path starts with /AROUTER/, so ARouter, which takes the first segment as the group by
     * default, places all of these routes in one group.
     */
    interface ARouterUrl {
        String MAIN_ACTIVITY = "/AROUTER/MAIN_ACTIVITY";

        String LOGIN_ACTIVITY = "/AROUTER/LOGIN_ACTIVITY";
        String REGISTER_ACTIVITY = "/AROUTER/REGISTER_ACTIVITY";
        String FIND_PASS_ACTIVITY = "/AROUTER/FIND_PASS_ACTIVITY";
        String SETTING_ACTIVITY = "/AROUTER/SETTING_ACTIVITY";

        String WEBVIEW_ACTIVITY = "/AROUTER/WEBVIEW_ACTIVITY";
        String TAG_CHOOSE_ACTIVITY = "/AROUTER/TAG_CHOOSE_ACTIVITY";
        String BitmapShowActivity = "/AROUTER/BitmapShowActivity";
        String BitmapListsShowActivity = "/AROUTER/BitmapListsShowActivity";
        String VideoActivity = "/AROUTER/VideoActivity";

        String ActorChangeMsgActivity = "/AROUTER/ActorChangeMsgActivity";
        String ActorDetailActivity = "/AROUTER/ActorDetailActivity";
        String ActorPicEditActivity = "/AROUTER/ActorPicEditActivity";
        String PersonalMsgActivity = "/AROUTER/PersonalMsgActivity";
        String ChooseCityActivity = "/AROUTER/ChooseCityActivity";
        String WalletActivity = "/AROUTER/WalletActivity";
        String PutLocalActivity = "/AROUTER/PutLocalActivity";
        String CollectionActivity = "/AROUTER/CollectionActivity";
        String SysMsgListActivity = "/AROUTER/SysMsgListActivity";
        String MessageActivity = "/AROUTER/MessageActivity";
        String RankActivity = "/AROUTER/RankActivity";

        String LocalDetailActivity = "/AROUTER/LocalDetailActivity";

        String PayActivity = "/AROUTER/PayActivity";
        String MyNoticeActivity = "/AROUTER/MyNoticeActivity";
        String MyNoticeRoleActivity = "/AROUTER/MyNoticeRoleActivity";
        String MyApplyActivity = "/AROUTER/MyApplyActivity";

        String NoticeDetailActivity = "/AROUTER/NoticeDetailActivity";
        String PullNoticeActivity = "/AROUTER/PullNoticeActivity";
        String MokaPostActivity = "/AROUTER/MokaPostActivity";
        String MokaChooseActivity = "/AROUTER/MokaChooseActivity";

        String MyAuthActivity = "/AROUTER/MyAuthActivity";
        String AuthAgentActivity = "/AROUTER/AuthAgentActivity";
        String AuthCompanyActivity = "/AROUTER/AuthCompanyActivity";
        String AuthProfessionActivity = "/AROUTER/AuthProfessionActivity";
        String SetArchivesActivity = "/AROUTER/SetArchivesActivity";

        /**
         * App.onEvent navigates here when a message notification is tapped.
         */
        String ChatActivity = "/AROUTER/ChatActivity";
        String SearchActivity = "/AROUTER/SearchActivity";
    }
}
