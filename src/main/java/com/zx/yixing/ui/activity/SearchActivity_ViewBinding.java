/*
 * Connects the search layout's views to fields of SearchActivity and sends their clicks to it. The
 * constructor looks up each id under a root view, casts it to the field's type and stores it on
 * the activity. The type label, the cancel label and the delete icon also get a click listener
 * that calls the activity's single onViewClicked handler, which must tell them apart by view id.
 * Those three views are also kept here, so unbind() can detach their listeners after it clears the
 * activity's fields.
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

import com.zhy.view.flowlayout.TagFlowLayout;
import com.zx.yixing.R;

public class SearchActivity_ViewBinding implements Unbinder {
	private SearchActivity target;

	private View tvTypeView;
	private View tvCancleView;
	private View imgDeleteView;

	/**
	 * The search starts from the window's decor view, so the activity's layout must already be
	 * set, or the lookups below throw.
	 */
	@UiThread
	public SearchActivity_ViewBinding(SearchActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchActivity_ViewBinding(final SearchActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is not found under source, and the quoted text names
		// the field in that error. castView then throws if the view is not a TextView.
		view = Utils.findRequiredView(source, R.id.search_tv_type, "field 'mTvType' and method 'onViewClicked'");
		target.mTvType = Utils.castView(view, R.id.search_tv_type, "field 'mTvType'", TextView.class);
		tvTypeView = view;
		// DebouncingOnClickListener drops a click that comes right after another one it handled,
		// so a fast double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.search_edt_search, "field 'mEdtSearch'", EditText.class);
		view = Utils.findRequiredView(source, R.id.search_tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
		target.mTvCancle = Utils.castView(view, R.id.search_tv_cancle, "field 'mTvCancle'", TextView.class);
		tvCancleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mTagHot = Utils.findRequiredViewAsType(source, R.id.search_rv_hot, "field 'mTagHot'", TagFlowLayout.class);
		target.mTagHistory = Utils.findRequiredViewAsType(source, R.id.search_rv_history, "field 'mTagHistory'", TagFlowLayout.class);
		target.mRvResult = Utils.findRequiredViewAsType(source, R.id.search_rv_result, "field 'mRvResult'", RecyclerView.class);
		target.mLinChoose = Utils.findRequiredViewAsType(source, R.id.search_lin_choose, "field 'mLinChoose'", LinearLayout.class);
		target.mLinSearch = Utils.findRequiredViewAsType(source, R.id.search_lin_search, "field 'mLinSearch'", LinearLayout.class);

		// The delete icon has no field on the activity. It is looked up only to attach the click
		// handler, and it is kept in imgDeleteView for unbind().
		view = Utils.findRequiredView(source, R.id.search_img_delete, "method 'onViewClicked'");
		imgDeleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchActivity target = this.target;
		// Because target is nulled just below, a second unbind() call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvType = null;
		target.mEdtSearch = null;
		target.mTvCancle = null;
		target.mTagHot = null;
		target.mTagHistory = null;
		target.mRvResult = null;
		target.mLinChoose = null;
		target.mLinSearch = null;

		// Setting each listener to null stops the views from holding the listeners, which in turn
		// hold the activity.
		tvTypeView.setOnClickListener(null);
		tvTypeView = null;
		tvCancleView.setOnClickListener(null);
		tvCancleView = null;
		imgDeleteView.setOnClickListener(null);
		imgDeleteView = null;
	}
}
