/*
 * Full-screen web page with a back title bar; its title and address both come from the launching
 * intent. The page loads once in onCreate, and links open inside the same WebView.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

/**
 * 网页: shows the page its caller passes as "WEBVIEW_URL" under the title "WEBVIEW_TITLE". The
 * callers put these literal keys (AppContants.IntentKey holds empty strings for them).
 */
@Route(path = "/AROUTER/WEBVIEW_ACTIVITY")
public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.webview_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.webview_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // The back arrow only finishes the activity; it does not step back through the page
        // history.
        mTopbar.setTitle(getIntent().getStringExtra("WEBVIEW_TITLE")).setLeftBackListener(() -> finish());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open in this page instead of an outside browser
        mWebView.setWebViewClient(new WebViewClient());
        // The address is read as given, with no check, so the caller must pass a full URL.
        mWebView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }
}
