/*
 * Connects PolicyActivity's toolbar field to the view with id policy_toolbar and clears it again
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the activity has set its content view; otherwise the required lookup fails.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class PolicyActivity_ViewBinding implements Unbinder {
    private PolicyActivity target;

    @UiThread
    public PolicyActivity_ViewBinding(PolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
        this.target = target;

        target.policyToolbar = Utils.findRequiredViewAsType(source, R.id.policy_toolbar, "field 'policyToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.policyToolbar = null;
    }
}
