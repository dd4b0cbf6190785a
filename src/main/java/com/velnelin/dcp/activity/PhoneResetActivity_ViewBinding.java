/*
 * Fills PhoneResetActivity's five annotated view fields from its layout by id and type, and clears
 * them in unbind. It attaches no listeners; the activity registers itself as click listener for
 * the code text and the button in initView.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;

public class PhoneResetActivity_ViewBinding implements Unbinder {
  private PhoneResetActivity target;

  @UiThread
  public PhoneResetActivity_ViewBinding(PhoneResetActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneResetActivity_ViewBinding(PhoneResetActivity target, View source) {
    this.target = target;

    target.phoneToolbar = Utils.findRequiredViewAsType(source, R.id.phone_toolbar, "field 'phoneToolbar'", Toolbar.class);
    target.phonePhone = Utils.findRequiredViewAsType(source, R.id.phone_phone, "field 'phonePhone'", TextInputEditText.class);
    target.phoneYzm = Utils.findRequiredViewAsType(source, R.id.phone_yzm, "field 'phoneYzm'", TextInputEditText.class);
    target.phoneYzmtxt = Utils.findRequiredViewAsType(source, R.id.phone_yzmtxt, "field 'phoneYzmtxt'", TextView.class);
    target.phoneBtn = Utils.findRequiredViewAsType(source, R.id.phone_btn, "field 'phoneBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneResetActivity target = this.target;
    // A repeat unbind throws; target is nulled before the fields so this guard catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneToolbar = null;
    target.phonePhone = null;
    target.phoneYzm = null;
    target.phoneYzmtxt = null;
    target.phoneBtn = null;
  }
}
