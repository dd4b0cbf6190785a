/*
 * Finds MessageActivity's toolbar and state layout inside a root view and stores them in its
 * fields; unbind nulls both again. The one-argument constructor uses the window's decor view as
 * the root.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.ProgressConstraintLayout;

/**
 * Binds the toolbar and the state layout of MessageActivity.
 */
public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.messageToolbar = Utils.findRequiredViewAsType(source, R.id.message_toolbar, "field 'messageToolbar'", Toolbar.class);
        // The bind fails right here if the id is missing or the view is not a
        // ProgressConstraintLayout.
        target.messageState = Utils.findRequiredViewAsType(source, R.id.message_state, "field 'messageState'", ProgressConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageToolbar = null;
        target.messageState = null;
    }
}
