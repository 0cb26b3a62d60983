/*
 * Shows a settings screen whose rows open the about and help pages, clear the app cache or log the
 * user out. The class is registered with ARouter under a path, so other screens open it by that
 * path. init() sets the toolbar title and back action and fills the cache label with the size that
 * DataCleanManager reports. onCreate binds the views with ButterKnife, and onViewClicked, wired by
 * @OnClick, acts on the clicked view's id. The empty overrides and the null status target leave
 * those hooks unused for this screen.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.SettingPresenter;
import com.zx.yixing.presenter.view.ISettingView;
import com.zx.yixing.utils.DataCleanManager;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

/**
 * 设置 activity
 */
@Route(path = "/AROUTER/SETTING_ACTIVITY")
public class SettingActivity
        extends BaseActivity<SettingPresenter, ISettingView>
        implements ISettingView {

    @BindView(R.id.setting_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.setting_tv_about)
    TextView mTvAbout;
    @BindView(R.id.setting_tv_help)
    TextView mTvHelp;
    @BindView(R.id.setting_lin_cache)
    LinearLayout mLinCache;
    @BindView(R.id.setting_tv_cache)
    TextView mTvCache;
    @BindView(R.id.setting_tv_exitlogin)
    TextView mTvExitlogin;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();

        // If reading the cache size throws, the label keeps its current text and init still
        // finishes.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTopbar() {
        mTopbar
                .setTitle("设置")
                .setLeftBackListener(() -> finish());
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields and registers onViewClicked for the four ids listed in
        // @OnClick. Those views must exist in the window by now, or bind throws.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.setting_tv_about, R.id.setting_tv_help, R.id.setting_lin_cache, R.id.setting_tv_exitlogin})
    public void onViewClicked(View view) {
        // Only the four ids in the @OnClick list can reach this switch, so it has no default case.
        switch (view.getId()) {
            // The about and help rows open the same routed web-view screen. They differ only in
            // the title and address passed under the WEBVIEW_TITLE and WEBVIEW_URL keys.
            case R.id.setting_tv_about:
                // 关于
                ARouter
                        .getInstance()
                        .build("/AROUTER/WEBVIEW_ACTIVITY")
                        .withString("WEBVIEW_TITLE", "关于")
                        .withString("WEBVIEW_URL", "http://app.example/app//uccn/about")
                        .navigation();
                break;
            case R.id.setting_tv_help:
                // 帮助中心
                ARouter
                        .getInstance()
                        .build("/AROUTER/WEBVIEW_ACTIVITY")
                        .withString("WEBVIEW_TITLE", "帮助中心")
                        .withString("WEBVIEW_URL", "http://app.example/app//uccn/help")
                        .navigation();
                break;
            case R.id.setting_lin_cache:
                // 清除缓存
                DataCleanManager.clearAllCache(this);
                try {
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast("清除缓存成功");
                break;
            case R.id.setting_tv_exitlogin:
                // 退出登录
                ShareUtil.cleanToken();
                ARouter
                        .getInstance()
                        .build("/AROUTER/LOGIN_ACTIVITY")
                        .navigation();
                finish();
                break;
        }
    }
}
