/*
 * Binds the form views of PullNoticeActivity's layout into the activity's fields. It also sends
 * clicks on six views (four selector rows, an add row and a submit text) to the activity's
 * onViewClicked. The constructor finds each id under a root view, casts it to the declared type
 * and assigns it. Each clickable view is also kept in this object so unbind can remove its
 * listener. unbind may be called only once, and it nulls the twenty fields it set on the activity
 * before detaching the six listeners.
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

import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class PullNoticeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays non-null until unbind, and a null here means the bindings
     * are already cleared.
     */
    private PullNoticeActivity target;

    /**
     * These six fields hold the views that received click listeners. They exist only so unbind can
     * set each listener back to null, and they are cleared there one by one.
     */
    private View view2131231473;

    private View view2131231472;

    private View view2131231470;

    private View view2131231471;

    private View view2131231469;

    private View view2131231479;

    /**
     * Searches the whole window through its decor view. This only works once the activity's
     * content layout is in place, since every lookup here is required and throws when the id is
     * absent.
     */
    @UiThread
    public PullNoticeActivity_ViewBinding(PullNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PullNoticeActivity_ViewBinding(final PullNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.pull_notice_topbar, "field 'mTopbar'", CustomToolBar.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_name, "field 'mEdtName'", EditText.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.pull_notice_tv_type, "field 'mTvType'", TextView.class);
        // Clickable views are found as a plain View first, so the same object can be cast for the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.pull_notice_lin_type, "field 'mLinType' and method 'onViewClicked'");
        target.mLinType = Utils.castView(view, R.id.pull_notice_lin_type, "field 'mLinType'", LinearLayout.class);
        view2131231473 = view;
        // Every clickable view here forwards to the same onViewClicked, so the activity has to
        // tell them apart by the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.pull_notice_tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pull_notice_lin_time, "field 'mLinTime' and method 'onViewClicked'");
        target.mLinTime = Utils.castView(view, R.id.pull_notice_lin_time, "field 'mLinTime'", LinearLayout.class);
        view2131231472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtZhouqi = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_zhouqi, "field 'mEdtZhouqi'", EditText.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.pull_notice_tv_address, "field 'mTvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pull_notice_lin_address, "field 'mLinAddress' and method 'onViewClicked'");
        target.mLinAddress = Utils.castView(view, R.id.pull_notice_lin_address, "field 'mLinAddress'", LinearLayout.class);
        view2131231470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtChupinfang = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_chupinfang, "field 'mEdtChupinfang'", EditText.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.pull_notice_tv_end_time, "field 'mTvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pull_notice_lin_end_time, "field 'mLinEndTime' and method 'onViewClicked'");
        target.mLinEndTime = Utils.castView(view, R.id.pull_notice_lin_end_time, "field 'mLinEndTime'", LinearLayout.class);
        view2131231471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtLinkman = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_linkman, "field 'mEdtLinkman'", EditText.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_email, "field 'mEdtEmail'", EditText.class);
        // The field mImgAddNotice holds a LinearLayout found under pull_notice_lin_add_notice. The
        // cast checks against LinearLayout, so the layout must declare that type for this id.
        view = Utils.findRequiredView(source, R.id.pull_notice_lin_add_notice, "field 'mImgAddNotice' and method 'onViewClicked'");
        target.mImgAddNotice = Utils.castView(view, R.id.pull_notice_lin_add_notice, "field 'mImgAddNotice'", LinearLayout.class);
        view2131231469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two RecyclerViews are only bound here. No adapter or layout manager is set in this
        // class.
        target.mRvNoticeDetail = Utils.findRequiredViewAsType(source, R.id.pull_notice_rv_notice_detail, "field 'mRvNoticeDetail'", RecyclerView.class);
        target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.pull_notice_edt_desc, "field 'mEdtDesc'", EditText.class);
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.pull_notice_rv_images, "field 'mRvImages'", RecyclerView.class);
        // The submit text is the sixth and last click source, and the last view bound.
        view = Utils.findRequiredView(source, R.id.pull_notice_tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.pull_notice_tv_submit, "field 'mTvSubmit'", TextView.class);
        view2131231479 = view;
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
        PullNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above rejects every later call.
        this.target = null;

        target.mTopbar = null;
        target.mEdtName = null;
        target.mTvType = null;
        target.mLinType = null;
        target.mTvTime = null;
        target.mLinTime = null;
        target.mEdtZhouqi = null;
        target.mTvAddress = null;
        target.mLinAddress = null;
        target.mEdtChupinfang = null;
        target.mTvEndTime = null;
        target.mLinEndTime = null;
        target.mEdtLinkman = null;
        target.mEdtPhone = null;
        target.mEdtEmail = null;
        target.mImgAddNotice = null;
        target.mRvNoticeDetail = null;
        target.mEdtDesc = null;
        target.mRvImages = null;
        target.mTvSubmit = null;

        // Detaches the six listeners, which each hold the activity captured in the constructor.
        view2131231473.setOnClickListener(null);
        view2131231473 = null;
        view2131231472.setOnClickListener(null);
        view2131231472 = null;
        view2131231470.setOnClickListener(null);
        view2131231470 = null;
        view2131231471.setOnClickListener(null);
        view2131231471 = null;
        view2131231469.setOnClickListener(null);
        view2131231469 = null;
        view2131231479.setOnClickListener(null);
        view2131231479 = null;
    }
}
