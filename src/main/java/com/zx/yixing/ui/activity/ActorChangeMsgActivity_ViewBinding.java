/*
 * Connects the views of one layout to fields of ActorChangeMsgActivity and sends clicks on eleven
 * LinearLayout rows to its single onViewClicked handler. A constructor looks up every view by
 * resource id under a root view, writes each into the activity's fields and attaches the click
 * listeners. unbind later undoes all of that. Between the two calls, this object holds the
 * activity and each clickable row so that the listeners can still be detached. unbind can succeed
 * only once per instance.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Implements Unbinder so the activity can keep this object and release every binding with one
 * unbind call; all binding happens eagerly in the constructor.
 */
public class ActorChangeMsgActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set in the constructor; unbind sets it to null, and null marks the
   * bindings as already released.
   */
  private ActorChangeMsgActivity target;

  /**
   * These eleven fields keep every row that got a click listener, because unbind nulls the
   * activity's own fields first and still needs the rows afterwards to detach their listeners.
   */
  private View mLinHeaderView;
  private View mLinSexView;
  private View mLinBirthdayView;
  private View mLinHeightView;
  private View mLinWeightView;
  private View mLinHomeTownView;
  private View mLinSignView;
  private View mLinGuojiView;
  private View mLinMinzuView;
  private View mLinXuexingView;
  private View mLinAddNoticeView;

  @UiThread
  public ActorChangeMsgActivity_ViewBinding(ActorChangeMsgActivity target) {
    // Searches the whole window from its decor view, so this must run after the activity's content
    // view exists; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so a caller can limit the search to a subtree. Each required
   * lookup throws IllegalStateException when its id is absent under source, so a layout missing
   * any of these views fails here rather than later.
   */
  @UiThread
  public ActorChangeMsgActivity_ViewBinding(final ActorChangeMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step. The quoted text only feeds the error
    // message: a missing person_msg_img_header gives a message naming field 'mImgHeader'.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.person_msg_img_header, "field 'mImgHeader'", SimpleDraweeView.class);
    // Reused for every clickable row. For each row it carries the untyped view through lookup,
    // typed cast, saving for unbind and listener registration.
    View view;
    // Clickable rows are looked up and cast in two steps so the untyped view can be kept and given
    // a listener. castView throws if the id resolves to something that is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.person_msg_lin_header, "field 'mLinHeader' and method 'onViewClicked'");
    target.mLinHeader = Utils.castView(view, R.id.person_msg_lin_header, "field 'mLinHeader'", LinearLayout.class);
    mLinHeaderView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The anonymous
    // class captures the final target, which is why unbind must remove it to stop the row from
    // referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row shares this one handler and passes itself as p0, so the activity has to tell
        // rows apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_name, "field 'mEdtName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_sex, "field 'mTvSex'", TextView.class);
    // Same find, cast, keep and listen sequence as the header row. The order of lookups only
    // decides which missing view is reported first when several are absent.
    view = Utils.findRequiredView(source, R.id.person_msg_lin_sex, "field 'mLinSex' and method 'onViewClicked'");
    target.mLinSex = Utils.castView(view, R.id.person_msg_lin_sex, "field 'mLinSex'", LinearLayout.class);
    mLinSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_birthday, "field 'mLinBirthday' and method 'onViewClicked'");
    target.mLinBirthday = Utils.castView(view, R.id.person_msg_lin_birthday, "field 'mLinBirthday'", LinearLayout.class);
    mLinBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_age, "field 'mTvAge'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.person_msg_star, "field 'mTvStar'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_height, "field 'mTvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_height, "field 'mLinHeight' and method 'onViewClicked'");
    target.mLinHeight = Utils.castView(view, R.id.person_msg_lin_height, "field 'mLinHeight'", LinearLayout.class);
    mLinHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_weight, "field 'mTvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_weight, "field 'mLinWeight' and method 'onViewClicked'");
    target.mLinWeight = Utils.castView(view, R.id.person_msg_lin_weight, "field 'mLinWeight'", LinearLayout.class);
    mLinWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHomeTown = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_home_town, "field 'mTvHomeTown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_home_town, "field 'mLinHomeTown' and method 'onViewClicked'");
    target.mLinHomeTown = Utils.castView(view, R.id.person_msg_lin_home_town, "field 'mLinHomeTown'", LinearLayout.class);
    mLinHomeTownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_sign, "field 'mTvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_sign, "field 'mLinSign' and method 'onViewClicked'");
    target.mLinSign = Utils.castView(view, R.id.person_msg_lin_sign, "field 'mLinSign'", LinearLayout.class);
    mLinSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners, such as the toolbar and the text inputs, are only assigned. Nothing
    // here keeps them, so unbind clears them only through the activity's fields.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.person_msg_topbar, "field 'mTopbar'", CustomToolBar.class);
    target.mEdtEnglish = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_english, "field 'mEdtEnglish'", EditText.class);
    target.mEdtBiemin = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_biemin, "field 'mEdtBiemin'", EditText.class);
    target.mTvGuoji = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_guoji, "field 'mTvGuoji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_guoji, "field 'mLinGuoji' and method 'onViewClicked'");
    target.mLinGuoji = Utils.castView(view, R.id.person_msg_lin_guoji, "field 'mLinGuoji'", LinearLayout.class);
    mLinGuojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMinzu = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_minzu, "field 'mTvMinzu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_minzu, "field 'mLinMinzu' and method 'onViewClicked'");
    target.mLinMinzu = Utils.castView(view, R.id.person_msg_lin_minzu, "field 'mLinMinzu'", LinearLayout.class);
    mLinMinzuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvXuexing = Utils.findRequiredViewAsType(source, R.id.person_msg_tv_xuexing, "field 'mTvXuexing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_xuexing, "field 'mLinXuexing' and method 'onViewClicked'");
    target.mLinXuexing = Utils.castView(view, R.id.person_msg_lin_xuexing, "field 'mLinXuexing'", LinearLayout.class);
    mLinXuexingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtBiyeyuanxiao = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_biyeyuanxiao, "field 'mEdtBiyeyuanxiao'", EditText.class);
    target.mEdtGongsi = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_gongsi, "field 'mEdtGongsi'", EditText.class);
    target.mEdtZuopin = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_zuopin, "field 'mEdtZuopin'", EditText.class);
    target.mEdtJingli = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_jingli, "field 'mEdtJingli'", EditText.class);
    // Only the RecyclerView reference is assigned; this class sets no adapter or layout manager on
    // it.
    target.mRvNoticeDetail = Utils.findRequiredViewAsType(source, R.id.person_msg_rv_notice_detail, "field 'mRvNoticeDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.person_msg_lin_add_notice, "field 'mLinAddNotice' and method 'onViewClicked'");
    target.mLinAddNotice = Utils.castView(view, R.id.person_msg_lin_add_notice, "field 'mLinAddNotice'", LinearLayout.class);
    mLinAddNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.person_msg_email, "field 'mEmail'", EditText.class);
    target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.person_msg_edt_mobile, "field 'mEdtMobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any clearing makes a second call fail at
    // once. For example, calling unbind twice gives "Bindings already cleared." rather than a
    // NullPointerException on the already-nulled row views.
    ActorChangeMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field in the activity is null, so any activity code that reads
    // them after unbind sees null.
    target.mImgHeader = null;
    target.mLinHeader = null;
    target.mEdtName = null;
    target.mTvSex = null;
    target.mLinSex = null;
    target.mTvBirthday = null;
    target.mLinBirthday = null;
    target.mTvAge = null;
    target.mTvStar = null;
    target.mTvHeight = null;
    target.mLinHeight = null;
    target.mTvWeight = null;
    target.mLinWeight = null;
    target.mTvHomeTown = null;
    target.mLinHomeTown = null;
    target.mTvSign = null;
    target.mLinSign = null;
    target.mTopbar = null;
    target.mEdtEnglish = null;
    target.mEdtBiemin = null;
    target.mTvGuoji = null;
    target.mLinGuoji = null;
    target.mTvMinzu = null;
    target.mLinMinzu = null;
    target.mTvXuexing = null;
    target.mLinXuexing = null;
    target.mEdtBiyeyuanxiao = null;
    target.mEdtGongsi = null;
    target.mEdtZuopin = null;
    target.mEdtJingli = null;
    target.mRvNoticeDetail = null;
    target.mLinAddNotice = null;
    target.mEmail = null;
    target.mEdtMobile = null;

    // Detaching each listener removes the reference from the row to the activity through the
    // captured target. The saved rows are then nulled so this object holds no views either.
    mLinHeaderView.setOnClickListener(null);
    mLinHeaderView = null;
    mLinSexView.setOnClickListener(null);
    mLinSexView = null;
    mLinBirthdayView.setOnClickListener(null);
    mLinBirthdayView = null;
    mLinHeightView.setOnClickListener(null);
    mLinHeightView = null;
    mLinWeightView.setOnClickListener(null);
    mLinWeightView = null;
    mLinHomeTownView.setOnClickListener(null);
    mLinHomeTownView = null;
    mLinSignView.setOnClickListener(null);
    mLinSignView = null;
    mLinGuojiView.setOnClickListener(null);
    mLinGuojiView = null;
    mLinMinzuView.setOnClickListener(null);
    mLinMinzuView = null;
    mLinXuexingView.setOnClickListener(null);
    mLinXuexingView = null;
    mLinAddNoticeView.setOnClickListener(null);
    mLinAddNoticeView = null;
  }
}
