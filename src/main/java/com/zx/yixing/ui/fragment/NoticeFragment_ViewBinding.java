/*
 * Binds NoticeFragment's views with ButterKnife. The constructor looks up the tab layout, list,
 * refresh layout and the two text views in the source view and stores them in the fragment's
 * fields. Clicks on the two text views go to the fragment's onViewClicked. The two view fields
 * keep the clicked views so that unbind can detach their listeners. unbind nulls the fragment's
 * fields and may run only once.
 */
package com.zx.yixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.yixing.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  private View view2131231347;

  private View view2131231346;

  @UiThread
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.notice_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.notice_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.notice_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // The sort and area views share one handler, which receives the clicked view so it can tell
    // them apart. The debouncing listener drops clicks that follow too quickly.
    view = Utils.findRequiredView(source, R.id.notice_tv_sort, "field 'mTvSort' and method 'onViewClicked'");
    target.mTvSort = Utils.castView(view, R.id.notice_tv_sort, "field 'mTvSort'", TextView.class);
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.notice_tv_area, "field 'mTvArea'", TextView.class);
    view2131231346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mRecyclerview = null;
    target.mRefresh = null;
    target.mTvSort = null;
    target.mTvArea = null;

    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    view2131231346.setOnClickListener(null);
    view2131231346 = null;
  }
}
