/*
 * Binds the fields of PutLocalActivity's form to the views of its layout, and sends clicks on the
 * address row, the type row and the submit text to the activity's onViewClicked. The constructor
 * does the lookups and attaches listeners. The three clickable views are also kept here so unbind
 * can later remove those listeners. unbind runs once, clearing the thirteen activity fields and
 * then the listeners.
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

public class PutLocalActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind nulls it, and a later call detects the null and throws.
     */
    private PutLocalActivity target;

    /**
     * These three fields hold the clickable views only so that unbind can reach them again and
     * clear their listeners.
     */
    private View view2131231454;

    private View view2131231455;

    private View view2131231459;

    /**
     * Uses the window's decor view as the root, so the content view must be set before this runs,
     * or the required lookups throw.
     */
    @UiThread
    public PutLocalActivity_ViewBinding(PutLocalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PutLocalActivity_ViewBinding(final PutLocalActivity target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.pull_local_topbar, "field 'mTopbar'", CustomToolBar.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.pull_local_tv_address, "field 'mTvAddress'", TextView.class);
        // Found as a plain View so it can serve as the field, the stored listener owner and the
        // click source at once.
        view = Utils.findRequiredView(source, R.id.pull_local_lin_address, "field 'mLinAddress' and method 'onViewClicked'");
        target.mLinAddress = Utils.castView(view, R.id.pull_local_lin_address, "field 'mLinAddress'", LinearLayout.class);
        view2131231454 = view;
        // The three debounced listeners all call the same onViewClicked, passing the tapped view
        // so the activity can tell which one it was.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.pull_local_tv_type, "field 'mTvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pull_local_lin_type, "field 'mLinType' and method 'onViewClicked'");
        target.mLinType = Utils.castView(view, R.id.pull_local_lin_type, "field 'mLinType'", LinearLayout.class);
        view2131231455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_email, "field 'mEdtEmail'", EditText.class);
        target.mEdtWebsite = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_website, "field 'mEdtWebsite'", EditText.class);
        target.mEdtConnectMan = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_connect_man, "field 'mEdtConnectMan'", EditText.class);
        target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_desc, "field 'mEdtDesc'", EditText.class);
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.pull_local_rv_images, "field 'mRvImages'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pull_local_tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.pull_local_tv_submit, "field 'mTvSubmit'", TextView.class);
        view2131231459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mEdtTitle is bound after the submit view, and unbind clears it last. The order of these
        // plain assignments has no effect on one another.
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.pull_local_edt_title, "field 'mEdtTitle'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PutLocalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mTvAddress = null;
        target.mLinAddress = null;
        target.mTvType = null;
        target.mLinType = null;
        target.mEdtPhone = null;
        target.mEdtEmail = null;
        target.mEdtWebsite = null;
        target.mEdtConnectMan = null;
        target.mEdtDesc = null;
        target.mRvImages = null;
        target.mTvSubmit = null;
        target.mEdtTitle = null;

        // Removing the listeners releases the activity reference each one captured.
        view2131231454.setOnClickListener(null);
        view2131231454 = null;
        view2131231455.setOnClickListener(null);
        view2131231455 = null;
        view2131231459.setOnClickListener(null);
        view2131231459 = null;
    }
}
