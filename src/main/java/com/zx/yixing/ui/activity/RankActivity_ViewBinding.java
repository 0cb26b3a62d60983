/*
 * Connects RankActivity's annotated fields to the views of its layout and routes clicks on the
 * back view and the three top slots to onViewClicked. The constructor looks up each view by id in
 * the given root and fails if a required view is missing or has the wrong type. It also wires
 * click listeners that forward to the activity. The four clickable views are kept in fields so
 * unbind can detach their listeners later. unbind clears every field it set on the activity and
 * may run only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second call is detected.
   */
  private RankActivity target;

  /**
   * Kept only so unbind can remove the back view's listener; the same holds for the three slot
   * fields below.
   */
  private View backView;

  private View lin2View;

  private View lin1View;

  private View lin3View;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the root, so each bound id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.rank_tablayout, "field 'mTablayout'", TabLayout.class);
    // The back view needs both a field and a click handler, so it is looked up once as a plain
    // view, then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.rank_tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.rank_tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, which receives the
    // clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rank_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.rank_img_2, "field 'mImg2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.rank_tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvProfession2 = Utils.findRequiredViewAsType(source, R.id.rank_tv_profession2, "field 'mTvProfession2'", TextView.class);
    target.mTvYrecode2 = Utils.findRequiredViewAsType(source, R.id.rank_tv_yrecode2, "field 'mTvYrecode2'", TextView.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.rank_img_1, "field 'mImg1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.rank_tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvProfession1 = Utils.findRequiredViewAsType(source, R.id.rank_tv_profession1, "field 'mTvProfession1'", TextView.class);
    target.mTvYrecode1 = Utils.findRequiredViewAsType(source, R.id.rank_tv_yrecode1, "field 'mTvYrecode1'", TextView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.rank_img_3, "field 'mImg3'", SimpleDraweeView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.rank_tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvProfession3 = Utils.findRequiredViewAsType(source, R.id.rank_tv_profession3, "field 'mTvProfession3'", TextView.class);
    target.mTvYrecode3 = Utils.findRequiredViewAsType(source, R.id.rank_tv_yrecode3, "field 'mTvYrecode3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_lin2, "field 'mLin2' and method 'onViewClicked'");
    target.mLin2 = Utils.castView(view, R.id.rank_lin2, "field 'mLin2'", LinearLayout.class);
    lin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_lin1, "field 'mLin1' and method 'onViewClicked'");
    target.mLin1 = Utils.castView(view, R.id.rank_lin1, "field 'mLin1'", LinearLayout.class);
    lin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_lin3, "field 'mLin3' and method 'onViewClicked'");
    target.mLin3 = Utils.castView(view, R.id.rank_lin3, "field 'mLin3'", LinearLayout.class);
    lin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two are bound as plain View, so no type check is made.
    target.mTvNoData = Utils.findRequiredView(source, R.id.rank_tv_no_data, "field 'mTvNoData'");
    target.line = Utils.findRequiredView(source, R.id.rank_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.mTablayout = null;
    target.mTvBack = null;
    target.mRecyclerview = null;
    target.mImg2 = null;
    target.mTvName2 = null;
    target.mTvProfession2 = null;
    target.mTvYrecode2 = null;
    target.mImg1 = null;
    target.mTvName1 = null;
    target.mTvProfession1 = null;
    target.mTvYrecode1 = null;
    target.mImg3 = null;
    target.mTvName3 = null;
    target.mTvProfession3 = null;
    target.mTvYrecode3 = null;
    target.mLin2 = null;
    target.mLin1 = null;
    target.mLin3 = null;
    target.mTvNoData = null;
    target.line = null;

    // Detaching the listeners drops the references the anonymous listeners hold to the activity
    // through target.
    backView.setOnClickListener(null);
    backView = null;
    lin2View.setOnClickListener(null);
    lin2View = null;
    lin1View.setOnClickListener(null);
    lin1View = null;
    lin3View.setOnClickListener(null);
    lin3View = null;
  }
}
