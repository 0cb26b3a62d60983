/*
 * Connects NoticeDetailActivity's fields to the views of the notice detail layout. Taps on six of
 * them (head image, phone, email, apply, back and share) go to the one onViewClicked method.
 * Lookups run in the constructor against a source root, and each required lookup fails at once
 * when its view id is absent or the view has another type. unbind reverses the work: it nulls all
 * sixteen fields, removes the six listeners and refuses a second call.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Each of these six fields keeps a clicked view so unbind can detach its listener; views with no
   * click handler need no such reference.
   */
  private View imgHeadView;

  private View tvPhoneView;

  private View tvEmailView;

  private View tvApplyView;

  private View linBackView;

  private View imgShareView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // Uses the decor view as root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView, rather than one typed lookup, because the same
    // untyped view is also needed for the listener; the description string names both the field
    // and the method for the error message.
    view = Utils.findRequiredView(source, R.id.notice_detail_img_head, "field 'mlImgHead' and method 'onViewClicked'");
    target.mlImgHead = Utils.castView(view, R.id.notice_detail_img_head, "field 'mlImgHead'", SimpleDraweeView.class);
    imgHeadView = view;
    // Debounced: a second tap arriving before the first has been handled is ignored, so one press
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.notice_detail_rv_images, "field 'mRvImages'", RecyclerView.class);
    target.mRvRole = Utils.findRequiredViewAsType(source, R.id.notice_detail_rv_role, "field 'mRvRole'", RecyclerView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvTurn = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_turn, "field 'mTvTurn'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvConnectMan = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_connect_man, "field 'mTvConnectMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_detail_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.notice_detail_tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_detail_tv_email, "field 'mTvEmail' and method 'onViewClicked'");
    target.mTvEmail = Utils.castView(view, R.id.notice_detail_tv_email, "field 'mTvEmail'", TextView.class);
    tvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_detail_tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.notice_detail_tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvCollect is bound without a listener, so taps on it are not routed to onViewClicked by
    // this class.
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_collect, "field 'mTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_detail_lin_back, "field 'mLinBack' and method 'onViewClicked'");
    target.mLinBack = Utils.castView(view, R.id.notice_detail_lin_back, "field 'mLinBack'", LinearLayout.class);
    linBackView = view;
    // The back row is a plain LinearLayout, yet it still goes to the shared handler, which
    // receives the row itself as the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_detail_img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.notice_detail_img_share, "field 'mImgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.notice_detail_tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // Throws on a repeat call; target is cleared before the fields, so the guard trips even if a
    // later step here fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlImgHead = null;
    target.mRvImages = null;
    target.mRvRole = null;
    target.mTvDesc = null;
    target.mTvStartTime = null;
    target.mTvTurn = null;
    target.mTvAddress = null;
    target.mTvEndTime = null;
    target.mTvConnectMan = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvApply = null;
    target.mTvCollect = null;
    target.mLinBack = null;
    target.mImgShare = null;
    target.mTvName = null;

    // The anonymous listeners capture the activity, so detaching them from these stored views
    // stops the views from keeping the activity reachable.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
