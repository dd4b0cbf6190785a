/*
 * Looks up RedpackageDialog's two bound views by id and stores them in its fields, and unbind
 * clears those fields again. ButterKnife.bind(target, view) creates it through the two-argument
 * constructor; the one-argument constructor searches the dialog window's decor view.
 */
package com.velnelin.dcp.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;

public class RedpackageDialog_ViewBinding implements Unbinder {
  private RedpackageDialog target;

  @UiThread
  public RedpackageDialog_ViewBinding(RedpackageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedpackageDialog_ViewBinding(RedpackageDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.redDialogMoney = Utils.findRequiredViewAsType(source, R.id.red_dialog_money, "field 'redDialogMoney'", AppCompatTextView.class);
    target.redDialogOk = Utils.findRequiredViewAsType(source, R.id.red_dialog_ok, "field 'redDialogOk'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpackageDialog target = this.target;
    // Because target is nulled first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redDialogMoney = null;
    target.redDialogOk = null;
  }
}
