/*
 * Connects MessageActivity's annotated fields and click handler to views in its layout, and undoes
 * that work in unbind. The constructor looks up each view by id, failing if a required view is
 * missing or has the wrong type, and sends clicks on the system message row to onViewClicked.
 * unbind clears every field and detaches that listener, and may run only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View linSysMsgView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.message_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.message_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.message_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.message_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_lin_sys_msg, "field 'mLinSysMsg' and method 'onViewClicked'");
    target.mLinSysMsg = Utils.castView(view, R.id.message_lin_sys_msg, "field 'mLinSysMsg'", LinearLayout.class);
    // Kept so that unbind can remove the listener set just below.
    linSysMsgView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to onViewClicked.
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
    MessageActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRecyclerview = null;
    target.mRefresh = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mLinSysMsg = null;

    linSysMsgView.setOnClickListener(null);
    linSysMsgView = null;
  }
}
