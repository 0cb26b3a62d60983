/*
 * Connects MokaChooseActivity's views to its fields, sends clicks on five row layouts to one
 * handler, and reverses all of this in unbind. The rows are 5, 6a, 6b, 7a and 7b; each has two
 * image views and a clickable LinearLayout, wired in the same three steps. Every row sends its
 * click to the same onViewClicked, so that method must tell the rows apart by view id. A required
 * view that is missing or has the wrong type makes the constructor fail.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class MokaChooseActivity_ViewBinding implements Unbinder {
  private MokaChooseActivity target;

  /**
   * Each clickable row's view is kept here only so that unbind can remove its listener.
   */
  private View lin5View;

  private View lin6aView;

  private View lin6bView;

  private View lin7aView;

  private View lin7bView;

  @UiThread
  public MokaChooseActivity_ViewBinding(MokaChooseActivity target) {
    // Searches for ids across the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MokaChooseActivity_ViewBinding(final MokaChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.moka_choose_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mImg5 = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_5, "field 'mImg5'", ImageView.class);
    target.mImg5p = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_5p, "field 'mImg5p'", ImageView.class);
    // The row is fetched untyped first because the same view serves as both the typed field and
    // the click source; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.moka_choose_lin_5, "field 'mLin5' and method 'onViewClicked'");
    target.mLin5 = Utils.castView(view, R.id.moka_choose_lin_5, "field 'mLin5'", LinearLayout.class);
    lin5View = view;
    // Every row gets its own debouncing listener, but all five pass the clicked view to the single
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the 5 row: two images, then the clickable layout with its listener.
    target.mImg6a = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_6a, "field 'mImg6a'", ImageView.class);
    target.mImg6ap = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_6ap, "field 'mImg6ap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.moka_choose_lin_6a, "field 'mLin6a' and method 'onViewClicked'");
    target.mLin6a = Utils.castView(view, R.id.moka_choose_lin_6a, "field 'mLin6a'", LinearLayout.class);
    lin6aView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImg6b = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_6b, "field 'mImg6b'", ImageView.class);
    target.mImg6bp = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_6bp, "field 'mImg6bp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.moka_choose_lin_6b, "field 'mLin6b' and method 'onViewClicked'");
    target.mLin6b = Utils.castView(view, R.id.moka_choose_lin_6b, "field 'mLin6b'", LinearLayout.class);
    lin6bView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImg7a = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_7a, "field 'mImg7a'", ImageView.class);
    target.mImg7ap = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_7ap, "field 'mImg7ap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.moka_choose_lin_7a, "field 'mLin7a' and method 'onViewClicked'");
    target.mLin7a = Utils.castView(view, R.id.moka_choose_lin_7a, "field 'mLin7a'", LinearLayout.class);
    lin7aView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImg7b = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_7b, "field 'mImg7b'", ImageView.class);
    target.mImg7bp = Utils.findRequiredViewAsType(source, R.id.moka_choose_img_7bp, "field 'mImg7bp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.moka_choose_lin_7b, "field 'mLin7b' and method 'onViewClicked'");
    target.mLin7b = Utils.castView(view, R.id.moka_choose_lin_7b, "field 'mLin7b'", LinearLayout.class);
    lin7bView = view;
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
    MokaChooseActivity target = this.target;
    // Guards against a second unbind; after the first, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen fields lets the activity's views be released once it is unbound.
    target.mTopbar = null;
    target.mImg5 = null;
    target.mImg5p = null;
    target.mLin5 = null;
    target.mImg6a = null;
    target.mImg6ap = null;
    target.mLin6a = null;
    target.mImg6b = null;
    target.mImg6bp = null;
    target.mLin6b = null;
    target.mImg7a = null;
    target.mImg7ap = null;
    target.mLin7a = null;
    target.mImg7b = null;
    target.mImg7bp = null;
    target.mLin7b = null;

    // Detaching each listener breaks its reference to target before the row view is dropped.
    lin5View.setOnClickListener(null);
    lin5View = null;
    lin6aView.setOnClickListener(null);
    lin6aView = null;
    lin6bView.setOnClickListener(null);
    lin6bView = null;
    lin7aView.setOnClickListener(null);
    lin7aView = null;
    lin7bView.setOnClickListener(null);
    lin7bView = null;
  }
}
