/*
 * Shows a wallet balance passed in by the caller and lets the user ask for the deposit back. The
 * balance is read in getBundleExtras and written in init, so the extra must be present when the
 * screen opens. A tap on refund calls the presenter, which reports through success with a toast.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.yixing.AppContants;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.ReturnDepositBean;
import com.zx.yixing.presenter.WalletPresenter;
import com.zx.yixing.presenter.view.IWalletView;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

/**
 * 我的钱包: shows the balance the mine tab passes as "balance" and asks for the deposit back.
 */
@Route(path = "/AROUTER/WalletActivity")
public class WalletActivity extends BaseActivity<WalletPresenter, IWalletView> implements IWalletView {

    @BindView(R.id.wallet_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.wallet_tv_balance)
    TextView mTvBalance;

    private double balance;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getDouble gives 0.0 when the key is missing, so the screen shows ¥0.0 rather than
        // failing.
        balance = bundle.getDouble(AppContants.IntentKey.balance);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected WalletPresenter initPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mTopbar.setTitle("我的钱包").setLeftBackListener(new CustomToolBar.LeftBackListener() {
            @Override
            public void onLeftBack() {
                finish();
            }
        });
        // A double is written in its plain string form: 10 shows as "¥10.0" and 12.5 as "¥12.5",
        // with no fixed two decimals.
        mTvBalance.setText("¥" + balance);
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @OnClick(R.id.wallet_tv_refund)
    public void onViewClicked(View view) {
        // The toast appears only when the presenter reports success.
        getPresenter().returnDeposit();
    }

    @Override
    public void success(ReturnDepositBean message) {
        ToastUtils.showToast("退押金申请已提交");
    }
}
