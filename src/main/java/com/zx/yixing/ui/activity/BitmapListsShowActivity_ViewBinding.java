/*
 * Binds BitmapListsShowActivity's banner field to the view with id bitmaps_list_banner under the
 * given root, failing if it is missing or is not a RollPagerView. unbind clears the field and may
 * run only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.zx.yixing.R;

public class BitmapListsShowActivity_ViewBinding implements Unbinder {
  private BitmapListsShowActivity target;

  @UiThread
  public BitmapListsShowActivity_ViewBinding(BitmapListsShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BitmapListsShowActivity_ViewBinding(BitmapListsShowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bitmaps_list_banner, "field 'mBanner'");
    target.mBanner = Utils.castView(view, R.id.bitmaps_list_banner, "field 'mBanner'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BitmapListsShowActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
