/*
 * Binds RegisteActivity's eight view fields by id and routes clicks on the code text and the
 * register button to onViewClicked. Those two views are also kept in fields of their own, so
 * unbind can remove their listeners after the activity's fields are cleared. Construction must
 * follow setContentView, since every lookup is required.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;

public class RegisteActivity_ViewBinding implements Unbinder {
    private RegisteActivity target;

    private View regYzmtxtView;
    private View regRegbtnView;

    @UiThread
    public RegisteActivity_ViewBinding(RegisteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteActivity_ViewBinding(final RegisteActivity target, View source) {
        this.target = target;

        target.regToolbar = Utils.findRequiredViewAsType(source, R.id.reg_toolbar, "field 'regToolbar'", Toolbar.class);
        target.regUser = Utils.findRequiredViewAsType(source, R.id.reg_user, "field 'regUser'", TextInputEditText.class);
        target.regPassword = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'regPassword'", TextInputEditText.class);
        target.regYzm = Utils.findRequiredViewAsType(source, R.id.reg_yzm, "field 'regYzm'", TextInputEditText.class);
        View view;
        // Uses findRequiredView, then castView, rather than a typed lookup, because the same view
        // is needed both as the activity's field and as the listener host.
        view = Utils.findRequiredView(source, R.id.reg_yzmtxt, "field 'regYzmtxt' and method 'onViewClicked'");
        target.regYzmtxt = Utils.castView(view, R.id.reg_yzmtxt, "field 'regYzmtxt'", TextView.class);
        regYzmtxtView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one just handled, so a
        // double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // clicked is the view itself, so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_regbtn, "field 'regRegbtn' and method 'onViewClicked'");
        target.regRegbtn = Utils.castView(view, R.id.reg_regbtn, "field 'regRegbtn'", Button.class);
        regRegbtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rgCl = Utils.findRequiredViewAsType(source, R.id.rg_cl, "field 'rgCl'", LinearLayout.class);
        target.regUnderline = Utils.findRequiredViewAsType(source, R.id.reg_underline, "field 'regUnderline'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisteActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regToolbar = null;
        target.regUser = null;
        target.regPassword = null;
        target.regYzm = null;
        target.regYzmtxt = null;
        target.regRegbtn = null;
        target.rgCl = null;
        target.regUnderline = null;

        // Detaching the listeners drops the anonymous classes that hold the final target
        // reference, so the views no longer reach the activity.
        regYzmtxtView.setOnClickListener(null);
        regYzmtxtView = null;
        regRegbtnView.setOnClickListener(null);
        regRegbtnView = null;
    }
}
