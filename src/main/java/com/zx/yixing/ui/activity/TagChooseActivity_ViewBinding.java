/*
 * Looks up TagChooseActivity's toolbar and tag flow layout by id under a root view, checks each
 * one's type, and stores both on the activity. unbind() clears both fields and may run only once.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class TagChooseActivity_ViewBinding implements Unbinder {

    private TagChooseActivity target;

    @UiThread
    public TagChooseActivity_ViewBinding(TagChooseActivity target) {
        // The lookup starts from the window's decor view, so the content layout must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagChooseActivity_ViewBinding(TagChooseActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.tag_choose_topbar, "field 'mTopbar'", CustomToolBar.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_choose_tag_layout, "field 'mFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagChooseActivity target = this.target;
        // Because target is set to null after this check, a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mFlowLayout = null;
    }
}
