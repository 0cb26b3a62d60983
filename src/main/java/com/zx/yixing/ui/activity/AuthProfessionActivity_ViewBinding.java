/*
 * Binds AuthProfessionActivity's fields to views found under a root view and routes clicks on five
 * of them to onViewClicked; unbind undoes both. findRequiredView fails if an id is missing, and
 * castView checks the view's type, with the quoted description used in the error. The clickable
 * views are kept in their own fields so their listeners can be detached later. unbind may run only
 * once.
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

public class AuthProfessionActivity_ViewBinding implements Unbinder {
  private AuthProfessionActivity target;

  /**
   * Held only so that unbind can remove the click listeners; the activity's fields are cleared
   * separately.
   */
  private View imgView;
  private View tvSureView;
  private View imgFaceView;
  private View imgBackView;
  private View tvCheck2View;

  @UiThread
  public AuthProfessionActivity_ViewBinding(AuthProfessionActivity target) {
    // The single-argument form uses the window's decor view, so every id is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthProfessionActivity_ViewBinding(final AuthProfessionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.auth_profess_topbar, "field 'mTopbar'");
    target.mTopbar = Utils.castView(view, R.id.auth_profess_topbar, "field 'mTopbar'", CustomToolBar.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_edt_id_card, "field 'mEdtIdCard'");
    target.mEdtIdCard = Utils.castView(view, R.id.auth_profess_edt_id_card, "field 'mEdtIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_edt_name, "field 'mEdtName'");
    target.mEdtName = Utils.castView(view, R.id.auth_profess_edt_name, "field 'mEdtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_edt_desc, "field 'mEdtDesc'");
    target.mEdtDesc = Utils.castView(view, R.id.auth_profess_edt_desc, "field 'mEdtDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.auth_profess_img, "field 'mImg'", SimpleDraweeView.class);
    imgView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks. It passes on the clicked view
    // so that the id switch in onViewClicked can tell the five views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each clickable view: find and cast it, keep it for unbind, then
    // attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.auth_profess_tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_profess_img_face, "field 'mImgFace' and method 'onViewClicked'");
    target.mImgFace = Utils.castView(view, R.id.auth_profess_img_face, "field 'mImgFace'", SimpleDraweeView.class);
    imgFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_profess_img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.auth_profess_img_back, "field 'mImgBack'", SimpleDraweeView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_statues, "field 'mTvStatues'");
    target.mTvStatues = Utils.castView(view, R.id.auth_profess_tv_statues, "field 'mTvStatues'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_old_price, "field 'mTvOldPrice'");
    target.mTvOldPrice = Utils.castView(view, R.id.auth_profess_tv_old_price, "field 'mTvOldPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_check2, "field 'mTvCheck2' and method 'onViewClicked'");
    target.mTvCheck2 = Utils.castView(view, R.id.auth_profess_tv_check2, "field 'mTvCheck2'", TextView.class);
    tvCheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_profess_lin_check2, "field 'mLinCheck2'");
    target.mLinCheck2 = Utils.castView(view, R.id.auth_profess_lin_check2, "field 'mLinCheck2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_reason, "field 'mTvReason'");
    target.mTvReason = Utils.castView(view, R.id.auth_profess_tv_reason, "field 'mTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_profess_tv_new_price, "field 'mTvNewPrice'");
    target.mTvNewPrice = Utils.castView(view, R.id.auth_profess_tv_new_price, "field 'mTvNewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthProfessionActivity target = this.target;
    // The target is cleared first, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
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

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captured the target.
    imgView.setOnClickListener(null);
    imgView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    imgFaceView.setOnClickListener(null);
    imgFaceView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCheck2View.setOnClickListener(null);
    tvCheck2View = null;
  }
}
