/*
 * Binds DialogLoginActivity's close button, login button and policy text to their layout views,
 * and clears them again on unbind.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class DialogLoginActivity_ViewBinding implements Unbinder {
    private DialogLoginActivity target;

    @UiThread
    public DialogLoginActivity_ViewBinding(DialogLoginActivity target) {
        // Uses the window's decor view as the root when no view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogLoginActivity_ViewBinding(DialogLoginActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the field's type. The quoted
        // description names the field in the error raised when the view is missing or has the
        // wrong type.
        target.dialogActivityClose = Utils.findRequiredViewAsType(source, R.id.dialog_activity_close, "field 'dialogActivityClose'", AppCompatImageView.class);
        target.dialogActivityLogin = Utils.findRequiredViewAsType(source, R.id.dialog_activity_login, "field 'dialogActivityLogin'", AppCompatTextView.class);
        target.dialogActivityPolicy = Utils.findRequiredViewAsType(source, R.id.dialog_activity_policy, "field 'dialogActivityPolicy'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogLoginActivity target = this.target;
        // A second unbind throws instead of running silently, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogActivityClose = null;
        target.dialogActivityLogin = null;
        target.dialogActivityPolicy = null;
    }
}
