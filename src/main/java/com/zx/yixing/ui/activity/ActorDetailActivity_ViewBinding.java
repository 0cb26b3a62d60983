/*
 * Binds the views of an actor detail screen to fields of an ActorDetailActivity, and routes the
 * clicks of many of them to the activity's single onViewClicked method. The constructor looks up
 * every view by id in a source view, checks its type, stores it on the activity and, for clickable
 * views, installs a Butter Knife debouncing listener and keeps its own reference to that view. The
 * unbind method is the required closing call: it nulls every field it filled on the activity, then
 * removes each listener it installed. Construction has to happen after the layout is inflated, and
 * unbind may run only once per binding.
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zx.yixing.R;

/**
 * Implements Butter Knife's Unbinder so the activity can hold this object and release its views
 * later; the two halves must stay in step, because each field assigned in the constructor has a
 * matching null in unbind and each listener set has a matching removal.
 */
public class ActorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind uses null here as its marker
   * that the bindings were already cleared.
   */
  private ActorDetailActivity target;

  /**
   * Each field of this form holds the clicked view on its own, apart from the activity's field, so
   * unbind can still reach it to remove the listener after the activity's fields are nulled; all
   * 43 are filled in the constructor and cleared in unbind.
   */
  private View mImgTopView;

  private View mLinChangeView;

  private View mImgShareView;

  private View mLinBackView;

  private View mTvSongxingxingView;

  private View mImgHeaderSmallView;

  private View mLinChangeMokaView;

  private View mLinChangeVideoView;

  /**
   * The five views of the 5i group; they are declared and bound in the order 1, 2, 4, 3, 5, which
   * changes nothing at runtime because each lookup is independent.
   */
  private View mImg5i1View;

  private View mImg5i2View;

  private View mImg5i4View;

  private View mImg5i3View;

  private View mImg5i5View;

  /**
   * The six views of the 6a group, declared in the order 1, 4, 2, 5, 3, 6.
   */
  private View mImg6ai1View;

  private View mImg6ai4View;

  private View mImg6ai2View;

  private View mImg6ai5View;

  private View mImg6ai3View;

  private View mImg6ai6View;

  /**
   * The six views of the 6b group, in the same 1, 4, 2, 5, 3, 6 order as the 6a group.
   */
  private View mImg6bi1View;

  private View mImg6bi4View;

  private View mImg6bi2View;

  private View mImg6bi5View;

  private View mImg6bi3View;

  private View mImg6bi6View;

  /**
   * The seven views of the 7a group, in the order 1, 5, 2, 6, 3, 7, 4.
   */
  private View mImg7ai1View;

  private View mImg7ai5View;

  private View mImg7ai2View;

  private View mImg7ai6View;

  private View mImg7ai3View;

  private View mImg7ai7View;

  private View mImg7ai4View;

  /**
   * The seven views of the 7b group; unlike 7a they run 1, 2, 5, 3, 6, 4, 7.
   */
  private View mImg7bi1View;

  private View mImg7bi2View;

  private View mImg7bi5View;

  private View mImg7bi3View;

  private View mImg7bi6View;

  private View mImg7bi4View;

  private View mImg7bi7View;

  /**
   * The last four clickable views are the message, phone, email and top-edit controls, bound after
   * all the image groups.
   */
  private View mTvSendMsgView;

  private View mTvPhoneView;

  private View mTvEmailView;

  private View mImgTopEditView;

  @UiThread
  public ActorDetailActivity_ViewBinding(ActorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the work; a missing id or a view of the wrong class throws IllegalStateException from
   * Butter Knife's Utils, with the quoted description in the message, so a layout change that
   * drops or retypes any view listed here fails at bind time, not at first use.
   */
  @UiThread
  public ActorDetailActivity_ViewBinding(final ActorDetailActivity target, View source) {
    // Stored before any lookup so unbind has its target, but if a later lookup throws, the
    // constructor never returns, no Unbinder exists, and the fields already assigned on the
    // activity stay set.
    this.target = target;

    // One scratch variable is reused for every clickable view; after each block its value is
    // copied into the matching field, so reusing it loses nothing.
    View view;
    // Views that only display content are found and typed in one call and need no extra reference
    // here, because they get no listener.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.mRvSaw = Utils.findRequiredViewAsType(source, R.id.actor_detial_rv_saw, "field 'mRvSaw'", RecyclerView.class);
    // Clickable views take two steps: a plain lookup first, so the untyped view can be kept and
    // given a listener, then a typed cast for the activity's field.
    view = Utils.findRequiredView(source, R.id.actor_detial_img_top, "field 'mImgTop' and method 'onViewClicked'");
    // castView checks that the found view is a SimpleDraweeView; a layout holding some other class
    // at this id throws here, after the lookup succeeded.
    target.mImgTop = Utils.castView(view, R.id.actor_detial_img_top, "field 'mImgTop'", SimpleDraweeView.class);
    mImgTopView = view;
    // DebouncingOnClickListener drops a click that arrives right after another before its reset
    // runs on the main thread; Butter Knife keeps that gate in one static flag, so a quick second
    // tap on any of these views is ignored, not just a second tap on the same one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view itself, so onViewClicked
        // must tell the 43 sources apart by the view, for example by its id; tapping mImg7ai3
        // arrives there with the view whose id is R.id.moka_post_img_7ai3.
        target.onViewClicked(p0);
      }
    });
    // The change_main container is clickable as a whole; its children get no listener from this
    // binding.
    view = Utils.findRequiredView(source, R.id.actor_detial_lin_change_main, "field 'mLinChange' and method 'onViewClicked'");
    target.mLinChange = Utils.castView(view, R.id.actor_detial_lin_change_main, "field 'mLinChange'", LinearLayout.class);
    mLinChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actor_detail_img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.actor_detail_img_share, "field 'mImgShare'", ImageView.class);
    mImgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back container follows the same clickable pattern; what a tap does is left entirely to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.actor_detail_lin_back, "field 'mLinBack' and method 'onViewClicked'");
    target.mLinBack = Utils.castView(view, R.id.actor_detail_lin_back, "field 'mLinBack'", LinearLayout.class);
    mLinBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These 21 text fields are bound for display only; none gets a listener, and unbind nulls them
    // the same way as the clickable ones.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_name, "field 'mTvName'", TextView.class);
    target.mTvZhiyerenzheng = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_zhiyerenzheng, "field 'mTvZhiyerenzheng'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvYixingzhi = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_yixingzhi, "field 'mTvYixingzhi'", TextView.class);
    target.mTvNameChina = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_name_china, "field 'mTvNameChina'", TextView.class);
    target.mTvNameEnglish = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_name_english, "field 'mTvNameEnglish'", TextView.class);
    target.mTvBiemin = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_biemin, "field 'mTvBiemin'", TextView.class);
    target.mTvGuoji = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_guoji, "field 'mTvGuoji'", TextView.class);
    target.mTvMinzu = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_minzu, "field 'mTvMinzu'", TextView.class);
    target.mTvXingzuo = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_xingzuo, "field 'mTvXingzuo'", TextView.class);
    target.mTvXuexing = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_xuexing, "field 'mTvXuexing'", TextView.class);
    target.mTvShengao = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_shengao, "field 'mTvShengao'", TextView.class);
    target.mTvTizhong = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_tizhong, "field 'mTvTizhong'", TextView.class);
    target.mTvChushengdi = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_chushengdi, "field 'mTvChushengdi'", TextView.class);
    target.mTvChushengriqi = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_chushengriqi, "field 'mTvChushengriqi'", TextView.class);
    target.mTvZhiye = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_zhiye, "field 'mTvZhiye'", TextView.class);
    target.mTvBiyeyuanxiao = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_biyeyuanxiao, "field 'mTvBiyeyuanxiao'", TextView.class);
    target.mTvJingjigongsi = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_jingjigongsi, "field 'mTvJingjigongsi'", TextView.class);
    target.mTvZhuyaojingli = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_zhuyaojingli, "field 'mTvZhuyaojingli'", TextView.class);
    target.mTvZhuyaozuopin = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_zhuyaozuopin, "field 'mTvZhuyaozuopin'", TextView.class);
    target.mTvShoucang = Utils.findRequiredViewAsType(source, R.id.actor_detail_tv_shoucang, "field 'mTvShoucang'", TextView.class);
    // Of the text fields in this block, only mTvSongxingxing is also clickable, so only it gets a
    // stored view reference and a listener.
    view = Utils.findRequiredView(source, R.id.actor_detail_tv_songxingxing, "field 'mTvSongxingxing' and method 'onViewClicked'");
    target.mTvSongxingxing = Utils.castView(view, R.id.actor_detail_tv_songxingxing, "field 'mTvSongxingxing'", TextView.class);
    mTvSongxingxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The small header image is a clickable SimpleDraweeView like the top image, and both clicks
    // reach the same activity method.
    view = Utils.findRequiredView(source, R.id.actor_img_header_small, "field 'mImgHeaderSmall' and method 'onViewClicked'");
    target.mImgHeaderSmall = Utils.castView(view, R.id.actor_img_header_small, "field 'mImgHeaderSmall'", SimpleDraweeView.class);
    mImgHeaderSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up through R.id.mine_img_v, an id outside this screen's actor_detail names, so it
    // resolves only if the inflated layout holds a view with that id.
    target.mImgV = Utils.findRequiredViewAsType(source, R.id.mine_img_v, "field 'mImgV'", ImageView.class);
    // The saw and collect containers are bound as plain LinearLayouts with no listener.
    target.mLinSaw = Utils.findRequiredViewAsType(source, R.id.actor_detail_lin_saw, "field 'mLinSaw'", LinearLayout.class);
    target.mLinCollect = Utils.findRequiredViewAsType(source, R.id.actor_detail_lin_collect, "field 'mLinCollect'", LinearLayout.class);
    // The moka and video containers both forward their clicks to onViewClicked, next to the
    // change_main container bound earlier.
    view = Utils.findRequiredView(source, R.id.actor_detial_lin_change_moka, "field 'mLinChangeMoka' and method 'onViewClicked'");
    target.mLinChangeMoka = Utils.castView(view, R.id.actor_detial_lin_change_moka, "field 'mLinChangeMoka'", LinearLayout.class);
    mLinChangeMokaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actor_detial_lin_change_video, "field 'mLinChangeVideo' and method 'onViewClicked'");
    target.mLinChangeVideo = Utils.castView(view, R.id.actor_detial_lin_change_video, "field 'mLinChangeVideo'", LinearLayout.class);
    mLinChangeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 5i group begins here; each of its five image views follows the find, cast, store, listen
    // sequence with its own id.
    view = Utils.findRequiredView(source, R.id.moka_post_img_5i1, "field 'mImg5i1' and method 'onViewClicked'");
    target.mImg5i1 = Utils.castView(view, R.id.moka_post_img_5i1, "field 'mImg5i1'", SimpleDraweeView.class);
    mImg5i1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_5i2, "field 'mImg5i2' and method 'onViewClicked'");
    target.mImg5i2 = Utils.castView(view, R.id.moka_post_img_5i2, "field 'mImg5i2'", SimpleDraweeView.class);
    mImg5i2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Number 4 is bound before number 3 here; the order only matters for which error shows first
    // when both ids are missing.
    view = Utils.findRequiredView(source, R.id.moka_post_img_5i4, "field 'mImg5i4' and method 'onViewClicked'");
    target.mImg5i4 = Utils.castView(view, R.id.moka_post_img_5i4, "field 'mImg5i4'", SimpleDraweeView.class);
    mImg5i4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_5i3, "field 'mImg5i3' and method 'onViewClicked'");
    target.mImg5i3 = Utils.castView(view, R.id.moka_post_img_5i3, "field 'mImg5i3'", SimpleDraweeView.class);
    mImg5i3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_5i5, "field 'mImg5i5' and method 'onViewClicked'");
    target.mImg5i5 = Utils.castView(view, R.id.moka_post_img_5i5, "field 'mImg5i5'", SimpleDraweeView.class);
    mImg5i5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 5i group's container is bound after its children as a typed field with no listener.
    target.mLin5 = Utils.findRequiredViewAsType(source, R.id.moka_post_lin_5, "field 'mLin5'", LinearLayout.class);
    // The 6a group begins; its six images each get a separate listener that still reaches the one
    // shared activity method.
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai1, "field 'mImg6ai1' and method 'onViewClicked'");
    target.mImg6ai1 = Utils.castView(view, R.id.moka_post_img_6ai1, "field 'mImg6ai1'", SimpleDraweeView.class);
    mImg6ai1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai4, "field 'mImg6ai4' and method 'onViewClicked'");
    target.mImg6ai4 = Utils.castView(view, R.id.moka_post_img_6ai4, "field 'mImg6ai4'", SimpleDraweeView.class);
    mImg6ai4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai2, "field 'mImg6ai2' and method 'onViewClicked'");
    target.mImg6ai2 = Utils.castView(view, R.id.moka_post_img_6ai2, "field 'mImg6ai2'", SimpleDraweeView.class);
    mImg6ai2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai5, "field 'mImg6ai5' and method 'onViewClicked'");
    target.mImg6ai5 = Utils.castView(view, R.id.moka_post_img_6ai5, "field 'mImg6ai5'", SimpleDraweeView.class);
    mImg6ai5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai3, "field 'mImg6ai3' and method 'onViewClicked'");
    target.mImg6ai3 = Utils.castView(view, R.id.moka_post_img_6ai3, "field 'mImg6ai3'", SimpleDraweeView.class);
    mImg6ai3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6ai6, "field 'mImg6ai6' and method 'onViewClicked'");
    target.mImg6ai6 = Utils.castView(view, R.id.moka_post_img_6ai6, "field 'mImg6ai6'", SimpleDraweeView.class);
    mImg6ai6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the 6a group, bound without a click handler like the other group containers.
    target.mLin6a = Utils.findRequiredViewAsType(source, R.id.moka_post_lin_6a, "field 'mLin6a'", LinearLayout.class);
    // The 6b group begins; if, for example, moka_post_img_6bi5 were absent, the throw would come
    // after mImg6bi1 and mImg6bi4 had already been set on the activity.
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi1, "field 'mImg6bi1' and method 'onViewClicked'");
    target.mImg6bi1 = Utils.castView(view, R.id.moka_post_img_6bi1, "field 'mImg6bi1'", SimpleDraweeView.class);
    mImg6bi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi4, "field 'mImg6bi4' and method 'onViewClicked'");
    target.mImg6bi4 = Utils.castView(view, R.id.moka_post_img_6bi4, "field 'mImg6bi4'", SimpleDraweeView.class);
    mImg6bi4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi2, "field 'mImg6bi2' and method 'onViewClicked'");
    target.mImg6bi2 = Utils.castView(view, R.id.moka_post_img_6bi2, "field 'mImg6bi2'", SimpleDraweeView.class);
    mImg6bi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi5, "field 'mImg6bi5' and method 'onViewClicked'");
    target.mImg6bi5 = Utils.castView(view, R.id.moka_post_img_6bi5, "field 'mImg6bi5'", SimpleDraweeView.class);
    mImg6bi5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi3, "field 'mImg6bi3' and method 'onViewClicked'");
    target.mImg6bi3 = Utils.castView(view, R.id.moka_post_img_6bi3, "field 'mImg6bi3'", SimpleDraweeView.class);
    mImg6bi3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_6bi6, "field 'mImg6bi6' and method 'onViewClicked'");
    target.mImg6bi6 = Utils.castView(view, R.id.moka_post_img_6bi6, "field 'mImg6bi6'", SimpleDraweeView.class);
    mImg6bi6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the 6b group, display only.
    target.mLin6b = Utils.findRequiredViewAsType(source, R.id.moka_post_lin_6b, "field 'mLin6b'", LinearLayout.class);
    // The 7a group begins; it and the 7b group are the largest blocks here, with seven clickable
    // images each.
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai1, "field 'mImg7ai1' and method 'onViewClicked'");
    target.mImg7ai1 = Utils.castView(view, R.id.moka_post_img_7ai1, "field 'mImg7ai1'", SimpleDraweeView.class);
    mImg7ai1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai5, "field 'mImg7ai5' and method 'onViewClicked'");
    target.mImg7ai5 = Utils.castView(view, R.id.moka_post_img_7ai5, "field 'mImg7ai5'", SimpleDraweeView.class);
    mImg7ai5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai2, "field 'mImg7ai2' and method 'onViewClicked'");
    target.mImg7ai2 = Utils.castView(view, R.id.moka_post_img_7ai2, "field 'mImg7ai2'", SimpleDraweeView.class);
    mImg7ai2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai6, "field 'mImg7ai6' and method 'onViewClicked'");
    target.mImg7ai6 = Utils.castView(view, R.id.moka_post_img_7ai6, "field 'mImg7ai6'", SimpleDraweeView.class);
    mImg7ai6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai3, "field 'mImg7ai3' and method 'onViewClicked'");
    target.mImg7ai3 = Utils.castView(view, R.id.moka_post_img_7ai3, "field 'mImg7ai3'", SimpleDraweeView.class);
    mImg7ai3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai7, "field 'mImg7ai7' and method 'onViewClicked'");
    target.mImg7ai7 = Utils.castView(view, R.id.moka_post_img_7ai7, "field 'mImg7ai7'", SimpleDraweeView.class);
    mImg7ai7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7ai4, "field 'mImg7ai4' and method 'onViewClicked'");
    target.mImg7ai4 = Utils.castView(view, R.id.moka_post_img_7ai4, "field 'mImg7ai4'", SimpleDraweeView.class);
    mImg7ai4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the 7a group, bound only as a typed field.
    target.mLin7a = Utils.findRequiredViewAsType(source, R.id.moka_post_lin_7a, "field 'mLin7a'", LinearLayout.class);
    // The 7b group begins; its binding order differs from 7a's, which the maintainer should keep
    // in mind when matching this block to the unbind list.
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi1, "field 'mImg7bi1' and method 'onViewClicked'");
    target.mImg7bi1 = Utils.castView(view, R.id.moka_post_img_7bi1, "field 'mImg7bi1'", SimpleDraweeView.class);
    mImg7bi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi2, "field 'mImg7bi2' and method 'onViewClicked'");
    target.mImg7bi2 = Utils.castView(view, R.id.moka_post_img_7bi2, "field 'mImg7bi2'", SimpleDraweeView.class);
    mImg7bi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi5, "field 'mImg7bi5' and method 'onViewClicked'");
    target.mImg7bi5 = Utils.castView(view, R.id.moka_post_img_7bi5, "field 'mImg7bi5'", SimpleDraweeView.class);
    mImg7bi5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi3, "field 'mImg7bi3' and method 'onViewClicked'");
    target.mImg7bi3 = Utils.castView(view, R.id.moka_post_img_7bi3, "field 'mImg7bi3'", SimpleDraweeView.class);
    mImg7bi3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi6, "field 'mImg7bi6' and method 'onViewClicked'");
    target.mImg7bi6 = Utils.castView(view, R.id.moka_post_img_7bi6, "field 'mImg7bi6'", SimpleDraweeView.class);
    mImg7bi6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi4, "field 'mImg7bi4' and method 'onViewClicked'");
    target.mImg7bi4 = Utils.castView(view, R.id.moka_post_img_7bi4, "field 'mImg7bi4'", SimpleDraweeView.class);
    mImg7bi4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moka_post_img_7bi7, "field 'mImg7bi7' and method 'onViewClicked'");
    target.mImg7bi7 = Utils.castView(view, R.id.moka_post_img_7bi7, "field 'mImg7bi7'", SimpleDraweeView.class);
    mImg7bi7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the 7b group; after this the image groups are done and the remaining bindings
    // concern contact controls and lists.
    target.mLin7b = Utils.findRequiredViewAsType(source, R.id.moka_post_lin_7b, "field 'mLin7b'", LinearLayout.class);
    // The send-message text view is clickable and shares the same onViewClicked dispatch.
    view = Utils.findRequiredView(source, R.id.actor_detail_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
    target.mTvSendMsg = Utils.castView(view, R.id.actor_detail_send_msg, "field 'mTvSendMsg'", TextView.class);
    mTvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The moka and video sections and the opus list are bound for display only; only the two
    // containers named change_moka and change_video above take clicks.
    target.mLinMoka = Utils.findRequiredViewAsType(source, R.id.actor_detail_lin_moka, "field 'mLinMoka'", LinearLayout.class);
    target.mLinVideo = Utils.findRequiredViewAsType(source, R.id.actor_detail_lin_video, "field 'mLinVideo'", LinearLayout.class);
    target.mRvOpus = Utils.findRequiredViewAsType(source, R.id.actor_detail_rv_opus, "field 'mRvOpus'", RecyclerView.class);
    // Phone and email text views are clickable, so each gets a stored reference for listener
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.actor_detail_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.actor_detail_tv_phone, "field 'mTvPhone'", TextView.class);
    mTvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actor_detail_tv_email, "field 'mTvEmail' and method 'onViewClicked'");
    target.mTvEmail = Utils.castView(view, R.id.actor_detail_tv_email, "field 'mTvEmail'", TextView.class);
    mTvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; any new clickable view needs the same three parts as this one: a
    // field above, this block, and a removal in unbind.
    view = Utils.findRequiredView(source, R.id.actor_detail_img_top_edit, "field 'mImgTopEdit' and method 'onViewClicked'");
    target.mImgTopEdit = Utils.castView(view, R.id.actor_detail_img_top_edit, "field 'mImgTopEdit'", ImageView.class);
    mImgTopEditView = view;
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
    // Read into a local so the field can be nulled at once while the rest of the method still
    // reaches the activity.
    ActorDetailActivity target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step threw, the binding would still count
    // as released.
    this.target = null;

    // Nulls each field filled in the constructor so the activity stops holding its views after
    // unbind; a field added to the constructor but left out here would stay set.
    target.videoPlayer = null;
    target.mRvSaw = null;
    target.mImgTop = null;
    target.mLinChange = null;
    target.mImgShare = null;
    target.mLinBack = null;
    target.mTvName = null;
    target.mTvZhiyerenzheng = null;
    target.mTvSex = null;
    target.mTvYixingzhi = null;
    target.mTvNameChina = null;
    target.mTvNameEnglish = null;
    target.mTvBiemin = null;
    target.mTvGuoji = null;
    target.mTvMinzu = null;
    target.mTvXingzuo = null;
    target.mTvXuexing = null;
    target.mTvShengao = null;
    target.mTvTizhong = null;
    target.mTvChushengdi = null;
    target.mTvChushengriqi = null;
    target.mTvZhiye = null;
    target.mTvBiyeyuanxiao = null;
    target.mTvJingjigongsi = null;
    target.mTvZhuyaojingli = null;
    target.mTvZhuyaozuopin = null;
    target.mTvShoucang = null;
    target.mTvSongxingxing = null;
    target.mImgHeaderSmall = null;
    target.mImgV = null;
    target.mLinSaw = null;
    target.mLinCollect = null;
    target.mLinChangeMoka = null;
    target.mLinChangeVideo = null;
    target.mImg5i1 = null;
    target.mImg5i2 = null;
    target.mImg5i4 = null;
    target.mImg5i3 = null;
    target.mImg5i5 = null;
    target.mLin5 = null;
    target.mImg6ai1 = null;
    target.mImg6ai4 = null;
    target.mImg6ai2 = null;
    target.mImg6ai5 = null;
    target.mImg6ai3 = null;
    target.mImg6ai6 = null;
    target.mLin6a = null;
    target.mImg6bi1 = null;
    target.mImg6bi4 = null;
    target.mImg6bi2 = null;
    target.mImg6bi5 = null;
    target.mImg6bi3 = null;
    target.mImg6bi6 = null;
    target.mLin6b = null;
    target.mImg7ai1 = null;
    target.mImg7ai5 = null;
    target.mImg7ai2 = null;
    target.mImg7ai6 = null;
    target.mImg7ai3 = null;
    target.mImg7ai7 = null;
    target.mImg7ai4 = null;
    target.mLin7a = null;
    target.mImg7bi1 = null;
    target.mImg7bi2 = null;
    target.mImg7bi5 = null;
    target.mImg7bi3 = null;
    target.mImg7bi6 = null;
    target.mImg7bi4 = null;
    target.mImg7bi7 = null;
    target.mLin7b = null;
    target.mTvSendMsg = null;
    target.mLinMoka = null;
    target.mLinVideo = null;
    target.mRvOpus = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mImgTopEdit = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // captured the constructor's final target parameter, not this.target; left attached, a view
    // could still call onViewClicked after the activity's fields were nulled.
    mImgTopView.setOnClickListener(null);
    mImgTopView = null;
    mLinChangeView.setOnClickListener(null);
    mLinChangeView = null;
    mImgShareView.setOnClickListener(null);
    mImgShareView = null;
    mLinBackView.setOnClickListener(null);
    mLinBackView = null;
    mTvSongxingxingView.setOnClickListener(null);
    mTvSongxingxingView = null;
    mImgHeaderSmallView.setOnClickListener(null);
    mImgHeaderSmallView = null;
    mLinChangeMokaView.setOnClickListener(null);
    mLinChangeMokaView = null;
    mLinChangeVideoView.setOnClickListener(null);
    mLinChangeVideoView = null;
    // The 5i group's listeners are removed in the same 1, 2, 4, 3, 5 order they were installed;
    // the order has no effect, but every stored view must appear here.
    mImg5i1View.setOnClickListener(null);
    mImg5i1View = null;
    mImg5i2View.setOnClickListener(null);
    mImg5i2View = null;
    mImg5i4View.setOnClickListener(null);
    mImg5i4View = null;
    mImg5i3View.setOnClickListener(null);
    mImg5i3View = null;
    mImg5i5View.setOnClickListener(null);
    mImg5i5View = null;
    // The 6a and 6b groups follow, each entry detaching the listener and then dropping this
    // binding's own reference.
    mImg6ai1View.setOnClickListener(null);
    mImg6ai1View = null;
    mImg6ai4View.setOnClickListener(null);
    mImg6ai4View = null;
    mImg6ai2View.setOnClickListener(null);
    mImg6ai2View = null;
    mImg6ai5View.setOnClickListener(null);
    mImg6ai5View = null;
    mImg6ai3View.setOnClickListener(null);
    mImg6ai3View = null;
    mImg6ai6View.setOnClickListener(null);
    mImg6ai6View = null;
    mImg6bi1View.setOnClickListener(null);
    mImg6bi1View = null;
    mImg6bi4View.setOnClickListener(null);
    mImg6bi4View = null;
    mImg6bi2View.setOnClickListener(null);
    mImg6bi2View = null;
    mImg6bi5View.setOnClickListener(null);
    mImg6bi5View = null;
    mImg6bi3View.setOnClickListener(null);
    mImg6bi3View = null;
    mImg6bi6View.setOnClickListener(null);
    mImg6bi6View = null;
    // The 7a and 7b groups mirror their binding order, including 7b's 1, 2, 5, 3, 6, 4, 7
    // sequence.
    mImg7ai1View.setOnClickListener(null);
    mImg7ai1View = null;
    mImg7ai5View.setOnClickListener(null);
    mImg7ai5View = null;
    mImg7ai2View.setOnClickListener(null);
    mImg7ai2View = null;
    mImg7ai6View.setOnClickListener(null);
    mImg7ai6View = null;
    mImg7ai3View.setOnClickListener(null);
    mImg7ai3View = null;
    mImg7ai7View.setOnClickListener(null);
    mImg7ai7View = null;
    mImg7ai4View.setOnClickListener(null);
    mImg7ai4View = null;
    mImg7bi1View.setOnClickListener(null);
    mImg7bi1View = null;
    mImg7bi2View.setOnClickListener(null);
    mImg7bi2View = null;
    mImg7bi5View.setOnClickListener(null);
    mImg7bi5View = null;
    mImg7bi3View.setOnClickListener(null);
    mImg7bi3View = null;
    mImg7bi6View.setOnClickListener(null);
    mImg7bi6View = null;
    mImg7bi4View.setOnClickListener(null);
    mImg7bi4View = null;
    mImg7bi7View.setOnClickListener(null);
    mImg7bi7View = null;
    // The contact controls come last; a null here would mean the constructor had not finished,
    // which cannot happen for a returned binding.
    mTvSendMsgView.setOnClickListener(null);
    mTvSendMsgView = null;
    mTvPhoneView.setOnClickListener(null);
    mTvPhoneView = null;
    mTvEmailView.setOnClickListener(null);
    mTvEmailView = null;
    // After this step no listener from this binding remains and all 43 kept view fields are null,
    // so this object holds no views.
    mImgTopEditView.setOnClickListener(null);
    mImgTopEditView = null;
  }
}
