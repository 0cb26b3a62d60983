/*
 * Base Fragment of the MVP screens. The presenter is created and attached in onCreate, before any
 * view exists. onCreateView only inflates tellMeLayout, and onViewCreated then calls init and
 * fetchData, in that order. The loading dialog, toasts and subscriptions are handled as in
 * BaseActivity, and onDestroy clears them and detaches the presenter.
 */
package com.zx.yixing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.yixing.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Fragment的基类: onCreateView only inflates the layout, so that subclasses bind their views
 * after it returns; init then runs from onViewCreated, with the presenter attached.
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V extends BaseMvpView>
        extends Fragment implements IBaseView {

    /**
     * The Context passed to onAttach; null until the Fragment is attached.
     */
    protected Context mContext;
    private P mPresenter;
    /**
     * Collects subscriptions from addDisposable; cleared only in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the presenter exists before any view is created.
        mPresenter = initPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(tellMeLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before fetchData so views are set up before data is requested.
        init(view, savedInstanceState);
        fetchData();
    }

    @Override
    public void onDestroy() {
        dissmissLoadingView();
        mDisposables.clear();
        // Done in onDestroy, not onDestroyView, so the presenter stays attached while only the
        // view is torn down.
        mPresenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract void init(View view, @Nullable Bundle savedInstanceState);

    /**
     * 加载数据, after init
     */
    protected abstract void fetchData();

    protected abstract int tellMeLayout();

    protected abstract P initPresenter();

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
        // Without a host Activity there is no context for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            // Built on the Activity, not mContext, and reused afterwards.
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(loaddingStr);
        // Unlike BaseActivity, there is no isFinishing check before showing.
        mLoadingDialog.show();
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
