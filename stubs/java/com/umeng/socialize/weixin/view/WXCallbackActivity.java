// Plain stand-in for Umeng share's WeChat callback activity (not served by any registry): hands the
// intent WeChat starts it with to the WeChat SDK's handler, with the activity as the event handler.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts the app's wxapi activities with its request or response in the intent; the SDK
 * reads it and calls onReq or onResp here. A subclass redeclares onResp to see pay results.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // The SDK reads nothing of the app id when it handles an intent (the app's PayPresenter
        // creates its api with null as well). An intent that is not from WeChat closes the screen.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) {
            finish();
        }
    }

    /** Nothing is shared through Umeng here: the callback screen closes. */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The screen closes at once here; Umeng's version hands the response to its WeChat handler
        // so the share or sign-in listener hears the result.
        finish();
    }
}
