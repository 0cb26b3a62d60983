/*
 * Finds SysMsgListActivity's toolbar and RecyclerView by id under a root view, checks each one's
 * type, and stores both on the activity. unbind() clears both fields once and throws on any later
 * call.
 */
package com.zx.yixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.yixing.R;
import com.zx.yixing.view.CustomToolBar;

public class SysMsgListActivity_ViewBinding implements Unbinder {

    private SysMsgListActivity target;

    @UiThread
    public SysMsgListActivity_ViewBinding(SysMsgListActivity target) {
        // The search starts from the window's decor view, so the content layout must be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SysMsgListActivity_ViewBinding(SysMsgListActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.sys_msg_topbar, "field 'mTopbar'", CustomToolBar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.sys_msg_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SysMsgListActivity target = this.target;
        // Nulling target after this check makes any repeat unbind() fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mRecyclerview = null;
    }
}
