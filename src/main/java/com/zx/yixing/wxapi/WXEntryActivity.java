package com.zx.yixing.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调会调到此类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
