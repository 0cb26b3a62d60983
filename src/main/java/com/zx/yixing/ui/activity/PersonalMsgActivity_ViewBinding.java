/*
 * Binds the views of PersonalMsgActivity's layout into the activity's fields, and sends clicks on
 * four rows to its onViewClicked method. unbind undoes both. The constructor finds each id under a
 * root view, casts it to the field's type and stores it on the activity. The four clickable rows
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once after construction, and it clears every view field it set on the
 * activity.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class PersonalMsgActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private PersonalMsgActivity target;

    /**
     * These four fields hold the clickable rows only so that unbind can remove the listener each
     * row was given. They are set in the constructor and nulled in unbind.
     */
    private View view2131231415;

    private View view2131231416;

    private View view2131231417;

    private View view2131231414;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * window. The content layout must already be set, or the required lookups throw.
     */
    @UiThread
    public PersonalMsgActivity_ViewBinding(PersonalMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalMsgActivity_ViewBinding(final PersonalMsgActivity target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.personal_msg_topbar, "field 'mTopbar'", CustomToolBar.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.personal_msg_header, "field 'mImgHeader'", SimpleDraweeView.class);
        // The header row is both a field and a click source. It is found once as a plain View,
        // cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.personal_msg_lin_header, "field 'mLinHeader' and method 'onViewClicked'");
        target.mLinHeader = Utils.castView(view, R.id.personal_msg_lin_header, "field 'mLinHeader'", LinearLayout.class);
        view2131231415 = view;
        // All four rows share onViewClicked, so the View passed in is the only thing that tells
        // which row was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.personal_msg_edt_nickname, "field 'mEdtNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.personal_msg_lin_sex, "field 'mLinSex' and method 'onViewClicked'");
        target.mLinSex = Utils.castView(view, R.id.personal_msg_lin_sex, "field 'mLinSex'", RelativeLayout.class);
        view2131231416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_msg_lin_type, "field 'mLinType' and method 'onViewClicked'");
        target.mLinType = Utils.castView(view, R.id.personal_msg_lin_type, "field 'mLinType'", RelativeLayout.class);
        view2131231417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_msg_lin_address, "field 'mLinAddress' and method 'onViewClicked'");
        target.mLinAddress = Utils.castView(view, R.id.personal_msg_lin_address, "field 'mLinAddress'", RelativeLayout.class);
        view2131231414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtSign = Utils.findRequiredViewAsType(source, R.id.personal_msg_edt_sign, "field 'mEdtSign'", EditText.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.personal_msg_tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.personal_msg_tv_type, "field 'mTvType'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.personal_msg_tv_address, "field 'mTvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalMsgActivity target = this.target;
        // A second unbind call fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above rejects every later call.
        this.target = null;

        target.mTopbar = null;
        target.mImgHeader = null;
        target.mLinHeader = null;
        target.mEdtNickname = null;
        target.mLinSex = null;
        target.mLinType = null;
        target.mLinAddress = null;
        target.mEdtSign = null;
        target.mTvSex = null;
        target.mTvType = null;
        target.mTvAddress = null;

        // Setting the listeners to null drops their captured reference to the activity.
        view2131231415.setOnClickListener(null);
        view2131231415 = null;
        view2131231416.setOnClickListener(null);
        view2131231416 = null;
        view2131231417.setOnClickListener(null);
        view2131231417 = null;
        view2131231414.setOnClickListener(null);
        view2131231414 = null;
    }
}
