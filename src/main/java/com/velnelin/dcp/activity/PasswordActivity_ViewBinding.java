/*
 * Connects PasswordActivity to its layout. Four views are stored directly. The code text is stored
 * and given a click listener. The submit button only gets a listener, because the activity keeps
 * no field for it. Both listeners pass the clicked view to onViewClicked, which tells them apart
 * by id. unbind nulls the fields and detaches both listeners through the views kept here.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;

/**
 * Binds the forgotten-password fields; the code text and the button go to onViewClicked.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    /**
     * These views are kept so unbind can detach the listeners; the button's view is held only
     * here.
     */
    private View passwordYzmtxtView;
    private View passwordBtnView;

    @UiThread
    public PasswordActivity_ViewBinding(PasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        target.passwordToolbar = Utils.findRequiredViewAsType(source, R.id.password_toolbar, "field 'passwordToolbar'", Toolbar.class);
        target.passwordPhone = Utils.findRequiredViewAsType(source, R.id.password_phone, "field 'passwordPhone'", TextInputEditText.class);
        target.passwordYzm = Utils.findRequiredViewAsType(source, R.id.password_yzm, "field 'passwordYzm'", TextInputEditText.class);
        target.passwordNew = Utils.findRequiredViewAsType(source, R.id.password_new, "field 'passwordNew'", TextInputEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.password_yzmtxt, "field 'passwordYzmtxt' and method 'onViewClicked'");
        target.passwordYzmtxt = Utils.castView(view, R.id.password_yzmtxt, "field 'passwordYzmtxt'", TextView.class);
        passwordYzmtxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The button is looked up only for its click, so a missing id fails with a message naming
        // the method rather than a field.
        view = Utils.findRequiredView(source, R.id.password_btn, "method 'onViewClicked'");
        passwordBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwordToolbar = null;
        target.passwordPhone = null;
        target.passwordYzm = null;
        target.passwordYzmtxt = null;
        target.passwordNew = null;

        // Detaching the listeners drops the references to the activity that the views would
        // otherwise keep through them.
        passwordYzmtxtView.setOnClickListener(null);
        passwordYzmtxtView = null;
        passwordBtnView.setOnClickListener(null);
        passwordBtnView = null;
    }
}
