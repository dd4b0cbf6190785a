/*
 * Assigns RulesActivity's rule_close view to its field and nulls it on unbind. The one-argument
 * form searches the window's decor view, so it works only after setContentView. Unbinding twice
 * throws because target is cleared on the first call.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class RulesActivity_ViewBinding implements Unbinder {
    private RulesActivity target;

    @UiThread
    public RulesActivity_ViewBinding(RulesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RulesActivity_ViewBinding(RulesActivity target, View source) {
        this.target = target;
        target.ruleClose = Utils.findRequiredViewAsType(source, R.id.rule_close, "field 'ruleClose'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RulesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ruleClose = null;
    }
}
