/*
 * Binds BitmapShowActivity's zoomable image and text view from a root view, and sends taps on the
 * text view to the activity's no-argument onViewClicked. The text view is kept in its own field so
 * unbind can remove its listener after clearing the activity's fields. A missing id or wrong view
 * type fails at bind time, and a second unbind throws.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.yixing.R;
import com.zx.yixing.view.ZoomableDraweeView;

public class BitmapShowActivity_ViewBinding implements Unbinder {
  private BitmapShowActivity target;

  private View tvRealView;

  @UiThread
  public BitmapShowActivity_ViewBinding(BitmapShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BitmapShowActivity_ViewBinding(final BitmapShowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic_show_imageview, "field 'mImageview'");
    target.mImageview = Utils.castView(view, R.id.pic_show_imageview, "field 'mImageview'", ZoomableDraweeView.class);
    view = Utils.findRequiredView(source, R.id.pic_show_tv_real, "field 'mTvReal' and method 'onViewClicked'");
    target.mTvReal = Utils.castView(view, R.id.pic_show_tv_real, "field 'mTvReal'", TextView.class);
    tvRealView = view;
    // The handler takes no view argument because only this one view forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BitmapShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mTvReal = null;

    tvRealView.setOnClickListener(null);
    tvRealView = null;
  }
}
