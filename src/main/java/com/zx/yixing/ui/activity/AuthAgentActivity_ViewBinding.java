/*
 * Connects the activity's annotated fields and click handler to the views under a root view, and
 * undoes this in unbind. The constructor looks up each id and checks it exists with the declared
 * type before assigning the field. On the five clickable views it also sets a debouncing listener
 * that forwards to onViewClicked, and it keeps each such view so unbind can detach its listener.
 * unbind may run only once: it nulls every field and listener and throws on a second call.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

/**
 * Holds the target activity only between construction and unbind.
 */
public class AuthAgentActivity_ViewBinding implements Unbinder {
  private AuthAgentActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view; there is one such field for
   * each clickable view.
   */
  private View view2131230821;

  private View view2131230830;

  private View view2131230823;

  private View view2131230822;

  private View view2131230825;

  @UiThread
  public AuthAgentActivity_ViewBinding(AuthAgentActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthAgentActivity_ViewBinding(final AuthAgentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.auth_profess_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mEdtIdCard = Utils.findRequiredViewAsType(source, R.id.auth_agent_edt_id_card, "field 'mEdtIdCard'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.auth_agent_edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.auth_agent_edt_desc, "field 'mEdtDesc'", EditText.class);
    // Clickable views take two steps: find the raw view for the listener, then cast it for the
    // field.
    view = Utils.findRequiredView(source, R.id.auth_agent_img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.auth_agent_img, "field 'mImg'", SimpleDraweeView.class);
    view2131230821 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_agent_tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.auth_agent_tv_sure, "field 'mTvSure'", TextView.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_agent_img_face, "field 'mImgFace' and method 'onViewClicked'");
    target.mImgFace = Utils.castView(view, R.id.auth_agent_img_face, "field 'mImgFace'", SimpleDraweeView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_agent_img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.auth_agent_img_back, "field 'mImgBack'", SimpleDraweeView.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatues = Utils.findRequiredViewAsType(source, R.id.auth_agent_tv_statues, "field 'mTvStatues'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.auth_agent_tv_old_price, "field 'mTvOldPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_agent_tv_check2, "field 'mTvCheck2' and method 'onViewClicked'");
    target.mTvCheck2 = Utils.castView(view, R.id.auth_agent_tv_check2, "field 'mTvCheck2'", TextView.class);
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinCheck2 = Utils.findRequiredViewAsType(source, R.id.auth_agent_lin_check2, "field 'mLinCheck2'", LinearLayout.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.auth_agent_tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.auth_agent_tv_new_price, "field 'mTvNewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAgentActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from this binding.
    target.mTopbar = null;
    target.mEdtIdCard = null;
    target.mEdtName = null;
    target.mEdtDesc = null;
    target.mImg = null;
    target.mTvSure = null;
    target.mImgFace = null;
    target.mImgBack = null;
    target.mTvStatues = null;
    target.mTvOldPrice = null;
    target.mTvCheck2 = null;
    target.mLinCheck2 = null;
    target.mTvReason = null;
    target.mTvNewPrice = null;

    // Removing the listeners drops the references these views hold to the activity through the
    // click callbacks.
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
