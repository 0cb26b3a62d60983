/*
 * Connects ActorFragment's annotated fields to views in its inflated layout, and routes clicks on
 * the area, sort and rank views to the fragment's onViewClicked. The constructor looks up each
 * view and checks its type. It keeps the three clickable views so that unbind can detach their
 * listeners and drop every reference, leaving the fragment's fields null after its view is
 * destroyed.
 */
package com.zx.yixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.yixing.R;

public class ActorFragment_ViewBinding implements Unbinder {
  private ActorFragment target;

  /**
   * Kept only so unbind can remove the rank view's click listener; the next two fields do the same
   * for the sort and area views.
   */
  private View view2131231152;

  private View view2131230804;

  private View view2131230803;

  @UiThread
  public ActorFragment_ViewBinding(final ActorFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // the fragment layout must contain all six views.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mTablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.main_lin_rank, "field 'mLinRank' and method 'onViewClicked'");
    target.mLinRank = Utils.castView(view, R.id.main_lin_rank, "field 'mLinRank'", LinearLayout.class);
    view2131231152 = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.actor_tv_sort, "field 'mTvSort' and method 'onViewClicked'");
    target.mTvSort = Utils.castView(view, R.id.actor_tv_sort, "field 'mTvSort'", TextView.class);
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actor_tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.actor_tv_area, "field 'mTvArea'", TextView.class);
    view2131230803 = view;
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
    ActorFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mLinRank = null;
    target.mRecyclerview = null;
    target.mRefresh = null;
    target.mTvSort = null;
    target.mTvArea = null;

    // The listeners are removed so these views no longer hold a reference back to the fragment.
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
