/*
 * Binds the role-notice screen's views to fields of MyNoticeRoleActivity and routes taps on the
 * refuse and agree labels to its onViewClicked. The two-argument constructor does every lookup
 * against a root view; the one-argument constructor supplies the window's decor view as that root.
 * unbind later clears every field set here and detaches both listeners, and it may run only once
 * per binding.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

import org.angmarch.views.NiceSpinner;

public class MyNoticeRoleActivity_ViewBinding implements Unbinder {
  private MyNoticeRoleActivity target;

  /**
   * Kept only so unbind can remove the click listener; the refuse and agree views are the only
   * ones here that get a listener.
   */
  private View tvRefuseView;

  private View tvAgreeView;

  @UiThread
  public MyNoticeRoleActivity_ViewBinding(MyNoticeRoleActivity target) {
    // Lookups start from the decor view, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoticeRoleActivity_ViewBinding(final MyNoticeRoleActivity target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.notice_role_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.notice_role_spinner, "field 'mSpinner'", NiceSpinner.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.notice_role_rv_list, "field 'mRvList'", RecyclerView.class);
    // Both labels share one handler, so onViewClicked must tell them apart by view id; the
    // debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.notice_role_tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
    target.mTvRefuse = Utils.castView(view, R.id.notice_role_tv_refuse, "field 'mTvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_role_tv_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = Utils.castView(view, R.id.notice_role_tv_agree, "field 'mTvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbxAll = Utils.findRequiredViewAsType(source, R.id.notice_role_cbx_all, "field 'mCbxAll'", CheckBox.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.notice_role_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLinEdit = Utils.findRequiredViewAsType(source, R.id.notice_role_lin_edit, "field 'mLinEdit'", LinearLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.notice_role_topbar, "field 'mTopbar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoticeRoleActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind fails here instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mSpinner = null;
    target.mRvList = null;
    target.mTvRefuse = null;
    target.mTvAgree = null;
    target.mCbxAll = null;
    target.mRefresh = null;
    target.mLinEdit = null;
    target.mTopbar = null;

    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
