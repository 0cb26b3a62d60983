/*
 * Registers a phone number using a code requested for that number, and can tie the account to a
 * third-party account whose uid, name, picture and type arrive as intent extras. Tapping send asks
 * the presenter for a code, and showCount is the view callback that runs the button countdown.
 * Tapping confirm calls checkLogin first. Its result either opens the agreement dialog, whose
 * agree action registers, or registers at once. After registration succeeds, the screen calls
 * thirdLogin with the same uid and type, stores the returned token and messaging credentials,
 * signs into JMessage when both credentials are set, then opens the main screen and closes.
 */
package com.zx.yixing.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.ThirdLoginBean;
import com.zx.yixing.presenter.RegisterPresenter;
import com.zx.yixing.presenter.view.IRegeisterView;
import com.zx.yixing.utils.EditTextCompleteCheckUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.AgreementDialog;
import com.zx.yixing.view.CustomToolBar;

@Route(path = "/AROUTER/REGISTER_ACTIVITY")
public class RegisterActivity extends BaseActivity<RegisterPresenter, IRegeisterView> implements IRegeisterView {
    /**
     * ARouter.inject in init fills these four fields from the extras named in the annotations; the
     * initialisers are only the values before injection.
     */
    @Autowired(name = "thirdId")
    String uid = "";
    @Autowired(name = "thirdName")
    String name = "";
    @Autowired(name = "thirdPic")
    String picUrl = "";
    @Autowired(name = "thirdType")
    String type = "NORMAL";

    @BindView(R.id.register_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.register_edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.register_edt_code)
    EditText mEdtCode;
    @BindView(R.id.register_tv_send)
    TextView mBtnSend;
    @BindView(R.id.register_tv_sure)
    TextView mBtnSure;

    /**
     * Created in init; checkLoginResult calls show on it.
     */
    AgreementDialog agreementDialog;

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Runs the injector, which overwrites the four third-party fields from the intent, so the
        // log line below already sees the injected name.
        ARouter.getInstance().inject(this);
        LogUtil.i("==3msgname" + name);
        initEdittext();
        initTopbar();
        initAgreeDialog();
    }

    private void initAgreeDialog() {
        agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                // Reads the phone and code fields at the moment of agreeing, not when the dialog
                // opened.
                getPresenter().register(mEdtPhone.getText().toString(), mEdtCode.getText().toString(), uid, type, name, picUrl);
            }

            @Override
            public void onUnAgree() {
                ToastUtils.showToast("请阅读并同意协议");
            }
        });
    }

    private void initEdittext() {
        // Recolours the confirm button through the util's complete and waitInput callbacks as the
        // two fields change.
        EditTextCompleteCheckUtil.getInstance(mBtnSure, mEdtPhone, mEdtCode)
                .setOnChangeListener(new EditTextCompleteCheckUtil.IEditTextChangeListener() {
                    @Override
                    public void complete() {
                        mBtnSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                    }

                    @Override
                    public void waitInput() {
                        mBtnSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                    }
                });
    }

    private void initTopbar() {
        mTopbar.setTitle("注册");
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
        // Fills the @BindView fields and wires the @OnClick handler; those fields stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.register_tv_send, R.id.register_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv_send:
                getPresenter().sendCode(mEdtPhone.getText().toString());
                break;
            case R.id.register_tv_sure:
                // Only the phone goes to checkLogin; the code is read later, when register is
                // called from checkLoginResult or the dialog.
                getPresenter().checkLogin(mEdtPhone.getText().toString());
                break;
        }
    }

    /**
     * Disables the send button and counts down on a background thread, posting each label to the
     * UI thread. The loop shows 60 down to 0, which is 61 updates one second apart, and stops once
     * the screen finishes. The button is re-enabled after about 61 s.
     */
    @Override
    public void showCount() {
        mBtnSend.setEnabled(false);
        // The anonymous Runnables need final references to capture the button and activity from
        // the worker thread.
        final TextView btn = mBtnSend;
        final Activity activity = this;

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 60; i >= 0 && !activity.isFinishing(); i--) {
                    // Each posted Runnable needs its own final copy, because i keeps changing on
                    // the worker thread.
                    final int finalI = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn.setText(finalI + "s后重试");
                        }
                    });
                    // An interrupt only cuts this wait short and is logged; the loop carries on.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the loop ends for either reason, so the button is restored even when
                // the activity was finishing.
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
    public void success() {
        ToastUtils.showToast("注册成功");
        // Logs in with the same third-party uid and type that were just registered; the answer
        // arrives in onThirdLoginSuccess.
        getPresenter().thirdLogin(uid,type);
    }

    @Override
    public void onThirdLoginSuccess(ThirdLoginBean data) {
        ShareUtil.saveToken(data.getToken());
        ShareUtil.saveIsfirst(data.isFirst());

        //存储极光相关数据
        ShareUtil.setJpush_name(data.getJp_name());
        ShareUtil.setJpush_pass(data.getJp_pwd());

        // The credentials are read back from ShareUtil, and the JMessage login is tried only when
        // both are non-empty. Its callback only logs the result code and message, and the
        // navigation below does not wait for it.
        if (!TextUtils.isEmpty(ShareUtil.getJpush_name()) && !TextUtils.isEmpty(ShareUtil.getJpush_pass())) {
            JMessageClient.login(ShareUtil.getJpush_name(), ShareUtil.getJpush_pass(), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    LogUtil.i("==登录极光==" + i + s);
                }
            });
        }

        ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
        finish();
    }

    @Override
    public void checkLoginResult(CheckLoginBean data) {
        // When isFirst is true the agreement must be accepted first; otherwise register runs
        // straight away with the same arguments the dialog's agree action uses.
        if (data.isFirst()) {
            agreementDialog.show();
        } else {
            getPresenter().register(mEdtPhone.getText().toString(), mEdtCode.getText().toString(), uid, type, name, picUrl);
        }
    }
}
