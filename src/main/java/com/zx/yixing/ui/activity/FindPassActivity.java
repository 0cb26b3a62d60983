/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password. Button clicks are forwarded to the presenter. The
 * presenter calls back showCount to lock the send button behind a countdown, and success to close
 * the screen once the reset is accepted.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.FindPassPresenter;
import com.zx.yixing.presenter.view.IFindPassView;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

/**
 * 找回密码
 */
@Route(path = "/AROUTER/FIND_PASS_ACTIVITY")
public class FindPassActivity extends BaseActivity<FindPassPresenter, IFindPassView> implements IFindPassView {

    @BindView(R.id.find_pass_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.find_pass_edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.find_pass_btn_send)
    Button mBtnSend;
    @BindView(R.id.find_pass_edt_code)
    EditText mEdtCode;
    @BindView(R.id.find_pass_edt_pass)
    EditText mEdtPass;
    @BindView(R.id.find_pass_btn_sure)
    Button mBtnSure;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected FindPassPresenter initPresenter() {
        return new FindPassPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected void init(@Nullable Bundle bundle) {
        initTopbar();
    }

    private void initTopbar() {
        mTopbar.setTitle("找回密码").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.find_pass_btn_send, R.id.find_pass_btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_pass_btn_send:
                // Only the phone field is read to request a code.
                getPresenter().sendCode(mEdtPhone.getText().toString());
                break;
            case R.id.find_pass_btn_sure:
                // The arguments are passed in the order phone, new password, then code.
                getPresenter().find(
                        mEdtPhone.getText().toString(),
                        mEdtPass.getText().toString(),
                        mEdtCode.getText().toString()
                );
                break;
        }
    }

    @Override
    public void showCount() {
        // Disabling the button here blocks another code request until the countdown thread
        // re-enables it.
        final Button btn = mBtnSend;
        btn.setEnabled(false);
        final Activity activity = this;
        // The countdown sleeps on a separate thread so the UI thread stays free. Each label change
        // is posted back with runOnUiThread because views may only be touched on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts 60 down to 0 inclusive: 61 steps of one second each, so the label reaches
                // "0s后重试" before it resets. It stops once the screen finishes.
                for (int i = 60; i >= 0 && !activity.isFinishing(); i--) {
                    // Copied into a final local because the anonymous Runnable can only capture
                    // final variables.
                    final int finalI = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn.setText(finalI + "s后重试");
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether the loop reached 0 or stopped because the screen was finishing, so
                // the button always gets its label back and is re-enabled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn.setText("发送验证码");
                        btn.setEnabled(true);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void success() {
        // After the toast, finish closes this screen.
        ToastUtils.showToast("密码重置成功");
        finish();
    }
}
