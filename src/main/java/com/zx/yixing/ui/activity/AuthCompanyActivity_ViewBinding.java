/*
 * Connects AuthCompanyActivity to its layout: the constructor finds each view by id under the
 * given root, casts it to the field's type and stores it in the activity's field. The three
 * clickable views also get debounced listeners that all forward to onViewClicked, which tells them
 * apart by id. unbind reverses this by clearing every field and listener and dropping the activity
 * reference, so it can run only once.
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

public class AuthCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private AuthCompanyActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the activity's
   * fields are cleared.
   */
  private View imgView;

  private View sureView;

  private View check2View;

  @UiThread
  public AuthCompanyActivity_ViewBinding(AuthCompanyActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthCompanyActivity_ViewBinding(final AuthCompanyActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from the layout or the view has another type; the
    // message names the field involved.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.auth_company_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.auth_company_edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtCompany = Utils.findRequiredViewAsType(source, R.id.auth_company_edt_company, "field 'mEdtCompany'", EditText.class);
    target.mEdtIdCard = Utils.findRequiredViewAsType(source, R.id.auth_company_edt_id_card, "field 'mEdtIdCard'", EditText.class);
    target.mEdtZhizhaoNumber = Utils.findRequiredViewAsType(source, R.id.auth_company_edt_zhizhao_number, "field 'mEdtZhizhaoNumber'", EditText.class);
    // For the clickable views, finding and casting are split so the raw view can be kept and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.auth_company_img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.auth_company_img, "field 'mImg'", SimpleDraweeView.class);
    imgView = view;
    // Debouncing drops clicks that follow too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_company_tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.auth_company_tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatues = Utils.findRequiredViewAsType(source, R.id.auth_company_tv_statues, "field 'mTvStatues'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_company_tv_check2, "field 'mTvCheck2' and method 'onViewClicked'");
    target.mTvCheck2 = Utils.castView(view, R.id.auth_company_tv_check2, "field 'mTvCheck2'", TextView.class);
    check2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinCheck2 = Utils.findRequiredViewAsType(source, R.id.auth_company_lin_check2, "field 'mLinCheck2'", LinearLayout.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.auth_company_tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.auth_company_tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.auth_company_tv_new_price, "field 'mTvNewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthCompanyActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEdtName = null;
    target.mEdtCompany = null;
    target.mEdtIdCard = null;
    target.mEdtZhizhaoNumber = null;
    target.mImg = null;
    target.mTvSure = null;
    target.mTvStatues = null;
    target.mTvCheck2 = null;
    target.mLinCheck2 = null;
    target.mTvOldPrice = null;
    target.mTvReason = null;
    target.mTvNewPrice = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listener classes.
    imgView.setOnClickListener(null);
    imgView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    check2View.setOnClickListener(null);
    check2View = null;
  }
}
