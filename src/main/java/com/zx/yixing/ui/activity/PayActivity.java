/*
 * Starts a deposit payment by WeChat or Alipay for the item whose id arrives in the bundle. The
 * confirm button passes that id and a pay-way constant to the presenter. The Alipay branch also
 * passes this activity, and its outcome comes back through alipaySuccess or alipayError.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.yixing.AppContants;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.PayPresenter;
import com.zx.yixing.presenter.view.IPayView;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

/**
 * 押金支付: the certification screens open it with their deposit item's id under "authType". The
 * order is made through PayPresenter; the WeChat result arrives in WXPayEntryActivity, the Alipay
 * result here.
 */
@Route(path = "/AROUTER/PayActivity")
public class PayActivity extends BaseActivity<PayPresenter, IPayView> implements IPayView {

    @BindView(R.id.pay_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.pay_rb_wechat)
    RadioButton mRbWechat;

    /**
     * The deposit item's id (funcEntity id), the dataId of the order.
     */
    private int authType;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read with getInt, so a missing key gives 0 and that 0 is what gets sent.
        authType = bundle.getInt(AppContants.IntentKey.authType);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mTopbar.setTitle("押金认证").setLeftBackListener(new CustomToolBar.LeftBackListener() {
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

    @OnClick(R.id.pay_tv_sure)
    public void onViewClicked(View view) {
        // WeChat is used when its radio is checked; in every other case the payment goes through
        // Alipay.
        if (mRbWechat.isChecked()) {
            getPresenter().getWechatPayInfo(authType, AppContants.PayWay.WXPAY);
        } else {
            getPresenter().getAlipayPayInfo(authType, AppContants.PayWay.ALIPAY, this);
        }
    }

    @Override
    public void alipaySuccess() {
        ToastUtils.showToast("支付成功");
        // The screen closes only on success. After a failure it stays open so the user can confirm
        // again.
        finish();
    }

    @Override
    public void alipayError() {
        ToastUtils.showToast("支付失败");
    }
}
