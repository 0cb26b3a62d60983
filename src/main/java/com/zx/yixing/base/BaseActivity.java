/*
 * Base Activity of the MVP screens. onCreate runs a fixed order: read the intent extras, set the
 * layout, bind views with ButterKnife, create and attach the presenter, then call init. Request
 * observers report back through the IBaseView methods here: a shared loading dialog, a toast on
 * exceptions, and one CompositeDisposable that onDestroy clears together with detaching the
 * presenter.
 */
package com.zx.yixing.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zx.yixing.utils.ToastUtils;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Activity的基类: sets the layout, binds the views and attaches the presenter before
 * init runs; implements the request callbacks of IBaseView for every screen.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends BaseMvpView>
        extends AppCompatActivity implements IBaseView {

    /**
     * Set in onCreate; null before it, so getPresenter is usable from init onward.
     */
    private P mPresenter;
    /**
     * Holds subscriptions registered through addDisposable; clear disposes all of them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Created on first showLoadingView and reused for every later message.
     */
    private ProgressDialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundleExtras is called only when the intent carries extras, so subclasses must handle
        // never receiving it.
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        setContentView(tellMeLayout());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        mPresenter = initPresenter();
        // The cast is unchecked: a subclass has to implement V itself for the presenter's calls to
        // work.
        mPresenter.attachView((V) this);
        // Runs last, so init can use bound views and getPresenter.
        init(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so a showing dialog is dismissed while its window still
        // exists.
        dissmissLoadingView();
        mDisposables.clear();
        mPresenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract void getBundleExtras(Bundle bundle);

    protected abstract int tellMeLayout();

    protected abstract P initPresenter();

    protected abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * 错误页面点击重试
     */
    protected abstract void onRetryListener();

    /**
     * 状态栏下方的View, null when the screen has none
     */
    protected abstract View getStatusTargetView();

    @Override
    public void showLoadingView(String loaddingStr) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable: only dissmissLoadingView hides it.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(loaddingStr);
        // A finishing Activity is not shown the dialog, but its message is still updated.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showDataView() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showException(String extra) {
        ToastUtils.showToast(extra);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void dissmissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
