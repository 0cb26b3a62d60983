/*
 * Shows the verification menu: a toolbar with a back button and three text entries, each of which
 * opens a different verification screen through ARouter. The fields and the click handler are
 * bound in onCreate, and init only sets up the toolbar.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.MyAuthPresenter;
import com.zx.yixing.presenter.view.IMyAuthView;
import com.zx.yixing.view.CustomToolBar;

/**
 * @ClassName: MyAuthActivity
 * @Description: 我的认证
 */
@Route(path = "/AROUTER/MyAuthActivity")
public class MyAuthActivity extends BaseActivity<MyAuthPresenter, IMyAuthView> implements IMyAuthView {


    @BindView(R.id.my_auth_tv_agent)
    TextView mTvAgent;
    @BindView(R.id.my_auth_tv_company)
    TextView mTvCompany;
    @BindView(R.id.my_auth_tv_profession)
    TextView mTvProfession;
    @BindView(R.id.my_auth_topbar)
    CustomToolBar mTopbar;

    /**
     * Only the toolbar needs setup here; the three entries act through onViewClicked.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initTopbar();
    }

    private void initTopbar() {
        mTopbar.setTitle("我的认证").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_auth;
    }

    @Override
    protected MyAuthPresenter initPresenter() {
        return new MyAuthPresenter();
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
        // ButterKnife.bind finds views in the activity's window, so it has to run once the content
        // view exists; here it follows super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all three entries and chooses by view id: agent, company and profession
     * each open their own verification route, and any other id does nothing.
     */
    @OnClick({R.id.my_auth_tv_agent, R.id.my_auth_tv_company, R.id.my_auth_tv_profession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_auth_tv_agent:
                ARouter.getInstance().build("/AROUTER/AuthAgentActivity").navigation();
                break;
            case R.id.my_auth_tv_company:
                ARouter.getInstance().build("/AROUTER/AuthCompanyActivity").navigation();
                break;
            case R.id.my_auth_tv_profession:
                ARouter.getInstance().build("/AROUTER/AuthProfessionActivity").navigation();
                break;
        }
    }
}
