/*
 * Runs the login screen: phone plus verification-code login, and QQ, WeChat or Weibo sign-in
 * through UMShareAPI, with the work done by LoginPresenter and the outcomes handled in the
 * ILoginView callbacks. On the phone path, "sure" first calls checkLogin, and checkLoginResult
 * then either shows the AgreementDialog or logs in straight away; both routes end in
 * presenter.login with the current field texts. On the social path, onViewClicked records
 * authType, umAuthListener.onComplete stores uid, name, gender and iconurl and calls thirdLogin,
 * and onThirdLoginSuccess either opens registration with those values or finishes the login. Both
 * successful login paths pass the token and chat credentials to ShareUtil, start a JMessageClient
 * login, and navigate onward.
 */
package com.zx.yixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.LoginBean;
import com.zx.yixing.bean.ThirdLoginBean;
import com.zx.yixing.presenter.LoginPresenter;
import com.zx.yixing.presenter.view.ILoginView;
import com.zx.yixing.utils.EditTextCompleteCheckUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.AgreementDialog;
import com.zx.yixing.view.CustomToolBar;

import java.util.Map;

/**
 * The route path lets other screens open this activity through ARouter by path string instead of
 * by class.
 */
@Route(path = "/AROUTER/LOGIN_ACTIVITY")
public class LoginActivity extends BaseActivity<LoginPresenter, ILoginView> implements ILoginView {
    @BindView(R.id.login_img_wechat)
    ImageView mImgWechat;
    @BindView(R.id.login_img_qq)
    ImageView mImgQq;
    @BindView(R.id.login_img_weibo)
    ImageView mImgWeibo;
    @BindView(R.id.login_tv_to_register)
    TextView mToLogin;
    @BindView(R.id.login_edt_user)
    EditText mEdtUser;
    @BindView(R.id.login_edt_code)
    EditText mEdtCode;
    @BindView(R.id.login_edt_pass)
    EditText mEdtPass;
    @BindView(R.id.login_tv_send)
    TextView mBtnSend;
    @BindView(R.id.login_tv_sure)
    TextView mBtnSure;
    @BindView(R.id.login_tv_to_find_pass)
    TextView mTvToFindPass;

    @BindView(R.id.login_topbar)
    CustomToolBar mTopbar;
    /**
     * These fields are filled by umAuthListener.onComplete; uid, name and iconurl are forwarded to
     * registration on code 1001, while gender is only logged.
     */
    String gender;
    String name;

    String iconurl;
    String uid;
    /**
     * Holds the platform chosen most recently; it is set before authorization starts and is read
     * again in onComplete and onThirdLoginSuccess.
     */
    private String authType;

    UMShareAPI mShareAPI;
    /**
     * Created once in init and reused; checkLoginResult shows it, so it must exist before the
     * first "sure" click returns.
     */
    AgreementDialog agreementDialog;

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
        initTopbar();
        mShareAPI = UMShareAPI.get(this);
        initEdit();
        initAgreeDialog();
    }

    private void initAgreeDialog() {
        agreementDialog = new AgreementDialog(LoginActivity.this);
        agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                // Reads the two fields when the user agrees, not when the dialog opened, so any
                // edits made in between are what get sent.
                getPresenter().login(mEdtUser.getText().toString(), mEdtCode.getText().toString());
            }

            @Override
            public void onUnAgree() {
                ToastUtils.showToast("请阅读并同意协议");
            }
        });
    }

    private void initEdit() {
        // Only the user and code fields are watched; complete() and waitInput() just swap the sure
        // button's background between the main and grey shapes.
        EditTextCompleteCheckUtil.getInstance(mBtnSure, mEdtUser, mEdtCode).setOnChangeListener(new EditTextCompleteCheckUtil.IEditTextChangeListener() {
            @Override
            public void complete() {
                mBtnSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);            }

            @Override
            public void waitInput() {
                mBtnSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);

            }
        });
    }

    private void initTopbar() {
        mTopbar.setTitle("登录");
        mTopbar.setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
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
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login_img_qq, R.id.login_img_wechat, R.id.login_img_weibo, R.id.login_tv_sure, R.id.login_tv_to_find_pass, R.id.login_tv_send, R.id.login_tv_to_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_img_qq:
                // authType is assigned before getPlatformInfo starts, so the asynchronous
                // onComplete sends the matching platform name.
                authType = "QQ";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.login_img_wechat:
                authType = "WECHAT";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_img_weibo:
                authType = "WEIBO";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);

                break;
            case R.id.login_tv_to_find_pass:
                //找回密码
                ARouter.getInstance().build("/AROUTER/FIND_PASS_ACTIVITY").navigation();
                break;
            case R.id.login_tv_send:
                //获取验证码
                getPresenter().sendCode(mEdtUser.getText().toString());
                break;
            case R.id.login_tv_sure:
                // The sure button does not log in directly: checkLogin's result decides whether
                // the agreement dialog must be accepted first.
                getPresenter().checkLogin(mEdtUser.getText().toString());
                break;
            case R.id.login_tv_to_register:
                ARouter.getInstance().build("/AROUTER/REGISTER_ACTIVITY").navigation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive the activity result, or the platform's authorization never
        // reaches umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i("==三方授权Start==");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.i("==三方授权Complete==");
            // Logs only the keys, so the full profile values are not written by this line.
            LogUtil.i("==AuthData==" + data.keySet());
            // Map.get returns null for any key the platform did not supply, and that null is
            // stored and forwarded unchanged.
            uid = data.get("uid");
            name = data.get("name");
            gender = data.get("gender");
            iconurl = data.get("iconurl");
            LogUtil.i("==data==uid=" + uid + ",name=" + name + ",gender=" + gender + ",iconurl=" + iconurl);
            getPresenter().thirdLogin(uid, authType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.i("==三方授权Error==");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.i("==三方授权Cancel==");
        }
    };

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The JMessage check below reads the credentials back from ShareUtil, not from loginBean,
        // so it sees whatever ShareUtil now returns.
        ShareUtil.saveToken(loginBean.getToken());
        ShareUtil.saveIsfirst(loginBean.isFirst());
        ShareUtil.setJpush_name(loginBean.getJp_name());
        ShareUtil.setJpush_pass(loginBean.getJp_pwd());
        if(!TextUtils.isEmpty(ShareUtil.getJpush_name())&&!TextUtils.isEmpty(ShareUtil.getJpush_pass())){
            // The chat login result is only logged; navigation and finish() do not wait for it.
            JMessageClient.login(ShareUtil.getJpush_name(), ShareUtil.getJpush_pass(), new BasicCallback() {

                @Override
                public void gotResult(int i, String s) {
                    LogUtil.i("==登录极光=="+i+s);
                }
            });
        }
        // A first-time account goes to SetArchivesActivity with the token attached, any other to
        // the main screen; this activity finishes in both cases.
        if (loginBean.isFirst()) {
            ARouter.getInstance().build("/AROUTER/SetArchivesActivity")
                    .withString("token", loginBean.getToken()).navigation();
        } else {
            ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
        }
        finish();
    }

    @Override
    public void showCount() {
        // Disables the send button and counts down on a background thread: i runs from 60 to 0,
        // which is 61 labels one second apart, each posted to the UI thread, and then the button
        // is re-enabled with the resend text.
        final TextView btn = mBtnSend;
        btn.setEnabled(false);
        final LoginActivity activity = LoginActivity.this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 60; i >= 0; i--) {
                    // A per-iteration final copy is needed because the anonymous Runnable cannot
                    // capture the changing loop variable.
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
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn.setText("重新发送");
                        btn.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onThirdLoginSuccess(ThirdLoginBean data, int code) {
        //1001第一次使用登录方式跳转注册
        if (code == 1001) {
            ARouter.getInstance().build("/AROUTER/REGISTER_ACTIVITY")
                    .withString("thirdId", uid)
                    .withString("thirdName", name)
                    .withString("thirdPic", iconurl)
                    .withString("thirdType", authType)
                    .navigation();
        } else {
            ShareUtil.saveToken(data.getToken());
            ShareUtil.saveIsfirst(data.isFirst());
            ShareUtil.setJpush_name(data.getJp_name());
            ShareUtil.setJpush_pass(data.getJp_pwd());
            if(!TextUtils.isEmpty(ShareUtil.getJpush_name())&&!TextUtils.isEmpty(ShareUtil.getJpush_pass())){
                JMessageClient.login(ShareUtil.getJpush_name(), ShareUtil.getJpush_pass(), new BasicCallback() {

                    @Override
                    public void gotResult(int i, String s) {
                        LogUtil.i("==登录极光=="+i+s);
                    }
                });
            }
            ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
            finish();
        }
    }

    @Override
    public void checkLoginResult(CheckLoginBean data) {
        // Either branch ends in the same presenter.login call; the dialog's onAgree makes that
        // call only after the user accepts.
        if (data.isFirst()) {
            agreementDialog.show();
        } else {
            getPresenter().login(mEdtUser.getText().toString(), mEdtCode.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.exit(0);
    }
}
