/*
 * Finds the toolbar and the five settings rows of SettingActivity inside a root view and stores
 * them in its fields; unbind nulls them again. No click listeners are set here, since
 * SettingActivity registers its own row listeners in onCreate. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperTextView;

/**
 * Binds the toolbar and the five rows of SettingActivity.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.settingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'settingToolbar'", Toolbar.class);
        // Each row must be a SuperTextView; a missing id or a view of another type fails here, at
        // bind time.
        target.settingPassword = Utils.findRequiredViewAsType(source, R.id.setting_password, "field 'settingPassword'", SuperTextView.class);
        target.settingPhone = Utils.findRequiredViewAsType(source, R.id.setting_phone, "field 'settingPhone'", SuperTextView.class);
        target.settingFeedback = Utils.findRequiredViewAsType(source, R.id.setting_feedback, "field 'settingFeedback'", SuperTextView.class);
        target.settingPolicy = Utils.findRequiredViewAsType(source, R.id.setting_policy, "field 'settingPolicy'", SuperTextView.class);
        target.settingRules = Utils.findRequiredViewAsType(source, R.id.setting_rules, "field 'settingRules'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingToolbar = null;
        target.settingPassword = null;
        target.settingPhone = null;
        target.settingFeedback = null;
        target.settingPolicy = null;
        target.settingRules = null;
    }
}
