/*
 * Connects PasswordSettingActivity's annotated fields to the views in its layout, routes clicks on
 * pass_btn to onViewClicked, and undoes both in unbind. Each lookup fails if the id is missing or
 * the view has the wrong type.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  private PasswordSettingActivity target;

  /**
   * The button view is kept here so unbind can detach its click listener after target.passBtn has
   * been cleared.
   */
  private View passBtnView;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
    this.target = target;

    target.passToolbar = Utils.findRequiredViewAsType(source, R.id.pass_toolbar, "field 'passToolbar'", Toolbar.class);
    target.passOld = Utils.findRequiredViewAsType(source, R.id.pass_old, "field 'passOld'", TextInputEditText.class);
    target.passNew = Utils.findRequiredViewAsType(source, R.id.pass_new, "field 'passNew'", TextInputEditText.class);
    target.passAgain = Utils.findRequiredViewAsType(source, R.id.pass_again, "field 'passAgain'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pass_btn, "field 'passBtn' and method 'onViewClicked'");
    target.passBtn = Utils.castView(view, R.id.pass_btn, "field 'passBtn'", Button.class);
    passBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so this guard catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passToolbar = null;
    target.passOld = null;
    target.passNew = null;
    target.passAgain = null;
    target.passBtn = null;

    passBtnView.setOnClickListener(null);
    passBtnView = null;
  }
}
