/*
 * Binds the header image, nickname field, sex label and confirm label of SetArchivesActivity's
 * layout by id and stores each one on the activity. The header image, sex label and confirm label
 * also forward clicks to the activity's one onViewClicked handler, which must tell them apart by
 * view id. These three clickable views are held here so that unbind() can remove their listeners
 * after clearing the activity's fields.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;

public class SetArchivesActivity_ViewBinding implements Unbinder {

    private SetArchivesActivity target;

    private View imgHeaderView;
    private View tvSexView;
    private View tvSureView;

    @UiThread
    public SetArchivesActivity_ViewBinding(SetArchivesActivity target) {
        // The search uses the window's decor view as its root, so the content layout must already
        // be in place, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetArchivesActivity_ViewBinding(final SetArchivesActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.set_archives_img_header, "field 'mImgHeader' and method 'onViewClicked'");
        // castView throws if the view under this id is not a SimpleDraweeView, and the quoted
        // field name goes into that error message.
        target.mImgHeader = Utils.castView(view, R.id.set_archives_img_header, "field 'mImgHeader'", SimpleDraweeView.class);
        imgHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The nickname field takes no clicks, so one call both finds it and checks its type.
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.set_archives_edt_nickname, "field 'mEdtNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.set_archives_tv_sex, "field 'mTvSex' and method 'onViewClicked'");
        target.mTvSex = Utils.castView(view, R.id.set_archives_tv_sex, "field 'mTvSex'", TextView.class);
        tvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_archives_tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(view, R.id.set_archives_tv_sure, "field 'mTvSure'", TextView.class);
        tvSureView = view;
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
        SetArchivesActivity target = this.target;
        // target is set to null right after this check, so calling unbind() a second time throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHeader = null;
        target.mEdtNickname = null;
        target.mTvSex = null;
        target.mTvSure = null;

        // Removing the listeners stops these views from referring to the activity through the
        // anonymous listeners.
        imgHeaderView.setOnClickListener(null);
        imgHeaderView = null;
        tvSexView.setOnClickListener(null);
        tvSexView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
