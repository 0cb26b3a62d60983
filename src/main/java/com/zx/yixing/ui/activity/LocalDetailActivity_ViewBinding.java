/*
 * Binds the views of LocalDetailActivity's layout to the activity's fields and sends clicks on ten
 * of them to the activity's single onViewClicked(View) handler, then undoes all of it in unbind().
 * The constructor looks up each id under the given root with Butter Knife's Utils, which throws if
 * a required view is missing or has the wrong type, so the layout must already be in place. Every
 * clickable view is also kept in a field of this binding, because unbind() clears the activity's
 * fields before it detaches the listeners. Construct on the UI thread and call unbind() at most
 * once.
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

/**
 * A non-null target means the bindings are live; unbind() sets it to null, and that null is how a
 * second unbind() is detected.
 */
public class LocalDetailActivity_ViewBinding implements Unbinder {
  private LocalDetailActivity target;

  /**
   * These ten fields hold exactly the views that got a click listener, so unbind() can still reach
   * them after the matching activity fields are nulled.
   */
  private View imgTopView;
  private View imgShareView;
  private View linBackView;
  private View imgHeaderView;
  private View imgTextMoreView;
  private View tvPhoneView;
  private View tvEmailView;
  private View tvWebsiteView;
  private View tvGoutongView;
  private View editView;

  @UiThread
  public LocalDetailActivity_ViewBinding(LocalDetailActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the window resolves;
    // the activity's content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalDetailActivity_ViewBinding(final LocalDetailActivity target, View source) {
    this.target = target;

    // Each clickable view goes through the same four steps: find it as a plain View, cast it into
    // the activity field, keep it here, then attach a listener.
    View view;
    // The description string only feeds the exception message that Butter Knife throws when the id
    // is not found.
    view = Utils.findRequiredView(source, R.id.local_img_top, "field 'mImgTop' and method 'onViewClicked'");
    target.mImgTop = Utils.castView(view, R.id.local_img_top, "field 'mImgTop'", SimpleDraweeView.class);
    imgTopView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_img_share, "field 'ImgShare' and method 'onViewClicked'");
    target.ImgShare = Utils.castView(view, R.id.local_img_share, "field 'ImgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_lin_back, "field 'mLinBack' and method 'onViewClicked'");
    target.mLinBack = Utils.castView(view, R.id.local_lin_back, "field 'mLinBack'", LinearLayout.class);
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in one call and are not kept in this
    // binding, because unbind() only has to null their activity fields.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.local_tv_name, "field 'mTvName'", TextView.class);
    target.mTvYixingzhi = Utils.findRequiredViewAsType(source, R.id.local_tv_yixingzhi, "field 'mTvYixingzhi'", TextView.class);
    target.mTvQiyerenzheng = Utils.findRequiredViewAsType(source, R.id.local_tv_qiyerenzheng, "field 'mTvQiyerenzheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_img_header, "field 'mImgHeader' and method 'onViewClicked'");
    target.mImgHeader = Utils.castView(view, R.id.local_img_header, "field 'mImgHeader'", SimpleDraweeView.class);
    imgHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgV = Utils.findRequiredViewAsType(source, R.id.local_img_v, "field 'mImgV'", ImageView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.local_tv_introduce, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_img_text_more, "field 'mImgTextMore' and method 'onViewClicked'");
    target.mImgTextMore = Utils.castView(view, R.id.local_img_text_more, "field 'mImgTextMore'", ImageView.class);
    imgTextMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is bound only; its adapter and layout manager must be set by the activity.
    target.mRvPics = Utils.findRequiredViewAsType(source, R.id.local_rv_pics, "field 'mRvPics'", RecyclerView.class);
    target.mTvConnectMan = Utils.findRequiredViewAsType(source, R.id.local_tv_connect_man, "field 'mTvConnectMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.local_tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_tv_email, "field 'mTvEmail' and method 'onViewClicked'");
    target.mTvEmail = Utils.castView(view, R.id.local_tv_email, "field 'mTvEmail'", TextView.class);
    tvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.local_tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_tv_website, "field 'mTvWebsite' and method 'onViewClicked'");
    target.mTvWebsite = Utils.castView(view, R.id.local_tv_website, "field 'mTvWebsite'", TextView.class);
    tvWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_tv_goutong, "field 'mTvGoutong' and method 'onViewClicked'");
    target.mTvGoutong = Utils.castView(view, R.id.local_tv_goutong, "field 'mTvGoutong'", TextView.class);
    tvGoutongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.local_tv_collection, "field 'mTvCollection'", TextView.class);
    target.mTvJingjirenzheng = Utils.findRequiredViewAsType(source, R.id.local_tv_jingjirenzheng, "field 'mTvJingjirenzheng'", TextView.class);
    target.mTvZhiyerenzheng = Utils.findRequiredViewAsType(source, R.id.local_tv_zhiyerenzheng, "field 'mTvZhiyerenzheng'", TextView.class);
    // This is the last of the ten clickable views; its id does not follow the local_ prefix
    // pattern, so a layout rename must update it here as well.
    view = Utils.findRequiredView(source, R.id.local_detail_edit, "field 'mEdit' and method 'onViewClicked'");
    target.mEdit = Utils.castView(view, R.id.local_detail_edit, "field 'mEdit'", ImageView.class);
    editView = view;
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
    LocalDetailActivity target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on the kept views, which
    // are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding count as cleared even if a later step in this
    // method throws.
    this.target = null;

    // Nulling each bound field lets the activity drop its view references once the bindings are
    // gone.
    target.mImgTop = null;
    target.ImgShare = null;
    target.mLinBack = null;
    target.mTvName = null;
    target.mTvYixingzhi = null;
    target.mTvQiyerenzheng = null;
    target.mImgHeader = null;
    target.mImgV = null;
    target.mTvIntroduce = null;
    target.mImgTextMore = null;
    target.mRvPics = null;
    target.mTvConnectMan = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvAddress = null;
    target.mTvWebsite = null;
    target.mTvGoutong = null;
    target.mTvCollection = null;
    target.mTvJingjirenzheng = null;
    target.mTvZhiyerenzheng = null;
    target.mEdit = null;

    // Each listener is an anonymous class that captures target, so removing it stops these views
    // from keeping the activity reachable.
    imgTopView.setOnClickListener(null);
    imgTopView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
    imgTextMoreView.setOnClickListener(null);
    imgTextMoreView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
    tvGoutongView.setOnClickListener(null);
    tvGoutongView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
