/*
 * Binds an image view and one clickable TextView of ActorPicEditActivity into its fields and sends
 * clicks on the TextView to onViewClicked. Both are required lookups that throw if missing. unbind
 * clears both fields, removes the listener that captures the activity, and can succeed only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;

public class ActorPicEditActivity_ViewBinding implements Unbinder {
  private ActorPicEditActivity target;

  /**
   * Kept so unbind can still remove the click listener after it has already nulled the activity's
   * mTvEdit field.
   */
  private View mTvEditView;

  @UiThread
  public ActorPicEditActivity_ViewBinding(ActorPicEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorPicEditActivity_ViewBinding(final ActorPicEditActivity target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.pic_edit_img, "field 'mImg'", SimpleDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pic_edit_tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.pic_edit_tv_edit, "field 'mTvEdit'", TextView.class);
    mTvEditView = view;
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
    ActorPicEditActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvEdit = null;

    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
  }
}
