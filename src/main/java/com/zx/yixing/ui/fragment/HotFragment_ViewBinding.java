/*
 * Connects a HotFragment instance to its layout. Each required view is looked up by id in the
 * source view and stored in a fragment field, and nine clickable views get listeners that forward
 * to target.onViewClicked. Four of those clickable views are also fields; the other five are bound
 * only for clicks. The clickable views are kept here so unbind can detach their listeners, and
 * unbind clears the fragment fields once, throwing on a second call.
 */
package com.zx.yixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.yixing.R;

public class HotFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HotFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View rankMoreView;
  private View actorMoreView;
  private View noticeMoreView;
  private View localMoreView;
  private View searchView;
  private View tonggaoView;
  private View zhoubianView;
  private View yirenView;
  private View xingbangView;

  @UiThread
  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is fetched untyped first so it can serve both as a
    // field and as a click target.
    View view;
    // Banner, marquee and the three lists are bound without click handlers.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.hot_banner, "field 'mBanner'", RollPagerView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.hot_marqueeView, "field 'mMarqueeView'", SimpleMarqueeView.class);
    target.mRvActor = Utils.findRequiredViewAsType(source, R.id.hot_rv_actor, "field 'mRvActor'", RecyclerView.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.hot_rv_notice, "field 'mRvNotice'", RecyclerView.class);
    target.mRvLocal = Utils.findRequiredViewAsType(source, R.id.hot_rv_local, "field 'mRvLocal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hot_tv_rank_more, "field 'mTvRankMore' and method 'onViewClicked'");
    target.mTvRankMore = Utils.castView(view, R.id.hot_tv_rank_more, "field 'mTvRankMore'", TextView.class);
    rankMoreView = view;
    // The debouncing listener drops clicks that come right after another, then passes the clicked
    // view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv_actor_more, "field 'mTvActorMore' and method 'onViewClicked'");
    target.mTvActorMore = Utils.castView(view, R.id.hot_tv_actor_more, "field 'mTvActorMore'", TextView.class);
    actorMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv_notice_more, "field 'mTvNoticeMore' and method 'onViewClicked'");
    target.mTvNoticeMore = Utils.castView(view, R.id.hot_tv_notice_more, "field 'mTvNoticeMore'", TextView.class);
    noticeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv_local_more, "field 'mTvLocalMore' and method 'onViewClicked'");
    target.mTvLocalMore = Utils.castView(view, R.id.hot_tv_local_more, "field 'mTvLocalMore'", TextView.class);
    localMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three rank slots, each bound in the same pattern: image, name, type, score and container.
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.hot_rank_img1, "field 'mImg1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_type1, "field 'mTvType1'", TextView.class);
    target.mTvScore1 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_score1, "field 'mTvScore1'", TextView.class);
    target.mLin1 = Utils.findRequiredViewAsType(source, R.id.hot_rank_lin1, "field 'mLin1'", LinearLayout.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.hot_rank_img2, "field 'mImg2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_type2, "field 'mTvType2'", TextView.class);
    target.mTvScore2 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_score2, "field 'mTvScore2'", TextView.class);
    target.mLin2 = Utils.findRequiredViewAsType(source, R.id.hot_rank_lin2, "field 'mLin2'", LinearLayout.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.hot_rank_img3, "field 'mImg3'", SimpleDraweeView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvType3 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_type3, "field 'mTvType3'", TextView.class);
    target.mTvScore3 = Utils.findRequiredViewAsType(source, R.id.hot_rank_tv_score3, "field 'mTvScore3'", TextView.class);
    target.mLin3 = Utils.findRequiredViewAsType(source, R.id.hot_rank_lin3, "field 'mLin3'", LinearLayout.class);
    // Bound as a plain View, with no cast.
    target.rankEmpty = Utils.findRequiredView(source, R.id.hot_view_empty, "field 'rankEmpty'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.hot_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // From here on, views are bound for clicks only and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.hot_img_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lin_item_tonggao, "method 'onViewClicked'");
    tonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lin_item_zhoubian, "method 'onViewClicked'");
    zhoubianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lin_item_yiren, "method 'onViewClicked'");
    yirenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lin_item_xingbang, "method 'onViewClicked'");
    xingbangView = view;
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
    HotFragment target = this.target;
    // The target is nulled first, so a second unbind finds null and throws instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared so the fragment keeps no views after its view is gone.
    target.mBanner = null;
    target.mMarqueeView = null;
    target.mRvActor = null;
    target.mRvNotice = null;
    target.mRvLocal = null;
    target.mTvRankMore = null;
    target.mTvActorMore = null;
    target.mTvNoticeMore = null;
    target.mTvLocalMore = null;
    target.mImg1 = null;
    target.mTvName1 = null;
    target.mTvType1 = null;
    target.mTvScore1 = null;
    target.mLin1 = null;
    target.mImg2 = null;
    target.mTvName2 = null;
    target.mTvType2 = null;
    target.mTvScore2 = null;
    target.mLin2 = null;
    target.mImg3 = null;
    target.mTvName3 = null;
    target.mTvType3 = null;
    target.mTvScore3 = null;
    target.mLin3 = null;
    target.rankEmpty = null;
    target.mRefresh = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold a
    // listener that refers to the fragment.
    rankMoreView.setOnClickListener(null);
    rankMoreView = null;
    actorMoreView.setOnClickListener(null);
    actorMoreView = null;
    noticeMoreView.setOnClickListener(null);
    noticeMoreView = null;
    localMoreView.setOnClickListener(null);
    localMoreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    tonggaoView.setOnClickListener(null);
    tonggaoView = null;
    zhoubianView.setOnClickListener(null);
    zhoubianView = null;
    yirenView.setOnClickListener(null);
    yirenView = null;
    xingbangView.setOnClickListener(null);
    xingbangView = null;
  }
}
