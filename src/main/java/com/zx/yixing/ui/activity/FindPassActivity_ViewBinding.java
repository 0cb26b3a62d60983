/*
 * Connects FindPassActivity's annotated fields and click method to its views, and releases them
 * later. The constructor looks up each view by id and fails with a message naming the field if one
 * is absent. It attaches click listeners to the two buttons that forward to onViewClicked. It
 * keeps those two button views so that unbind can detach their listeners; unbind then nulls the
 * activity's fields and can succeed only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  /**
   * Held only so that unbind can remove the send button's click listener.
   */
  private View view2131231003;

  /**
   * Held only so that unbind can remove the confirm button's click listener.
   */
  private View view2131231004;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.find_pass_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.find_pass_edt_phone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_pass_btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.find_pass_btn_send, "field 'mBtnSend'", Button.class);
    view2131231003 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding a click to
    // onViewClicked with the clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.find_pass_edt_code, "field 'mEdtCode'", EditText.class);
    target.mEdtPass = Utils.findRequiredViewAsType(source, R.id.find_pass_edt_pass, "field 'mEdtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_pass_btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.find_pass_btn_sure, "field 'mBtnSure'", Button.class);
    view2131231004 = view;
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
    FindPassActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEdtPhone = null;
    target.mBtnSend = null;
    target.mEdtCode = null;
    target.mEdtPass = null;
    target.mBtnSure = null;

    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
  }
}
