/*
 * Connects LoginActivity to its layout. Three plain views are stored directly. Each of the five
 * clickable views is stored on the activity, kept in a private field here and given a debouncing
 * click listener. Four listeners pass the clicked view to onViewClicked(View), so the activity
 * must tell them apart by id. unbind nulls the activity's fields and then detaches every listener
 * through the views kept here. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;

/**
 * Binds the login fields; forget, register, login and WeChat go to onViewClicked(View), the test
 * button to onViewClicked().
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These are kept apart from the activity's fields so unbind can still reach the views and
     * detach their listeners after those fields are nulled.
     */
    private View loginForgetView;
    private View loginRegistView;
    private View loginLoginView;
    private View loginWechatView;
    private View loginLoginTestView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.loginToolbar = Utils.findRequiredViewAsType(source, R.id.login_toolbar, "field 'loginToolbar'", Toolbar.class);
        target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", TextInputEditText.class);
        target.loginPass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'loginPass'", TextInputEditText.class);
        // One local is reused for each clickable view. The view is found as a plain View, cast and
        // stored on the activity, kept in this class and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
        target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
        loginForgetView = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_regist, "field 'loginRegist' and method 'onViewClicked'");
        target.loginRegist = Utils.castView(view, R.id.login_regist, "field 'loginRegist'", TextView.class);
        loginRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onViewClicked'");
        target.loginLogin = Utils.castView(view, R.id.login_login, "field 'loginLogin'", Button.class);
        loginLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
        target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", AppCompatTextView.class);
        loginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_login_test, "field 'loginLoginTest' and method 'onViewClicked'");
        target.loginLoginTest = Utils.castView(view, R.id.login_login_test, "field 'loginLoginTest'", Button.class);
        loginLoginTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This listener calls the no-argument overload, so the clicked view is not passed
                // on, unlike the other four.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginToolbar = null;
        target.loginUser = null;
        target.loginPass = null;
        target.loginForget = null;
        target.loginRegist = null;
        target.loginLogin = null;
        target.loginWechat = null;
        target.loginLoginTest = null;

        // Each anonymous listener holds target. Removing the listeners from the kept views is what
        // stops those views from keeping the activity reachable.
        loginForgetView.setOnClickListener(null);
        loginForgetView = null;
        loginRegistView.setOnClickListener(null);
        loginRegistView = null;
        loginLoginView.setOnClickListener(null);
        loginLoginView = null;
        loginWechatView.setOnClickListener(null);
        loginWechatView = null;
        loginLoginTestView.setOnClickListener(null);
        loginLoginTestView = null;
    }
}
