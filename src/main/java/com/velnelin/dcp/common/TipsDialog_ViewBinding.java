/*
 * Connects a TipsDialog's tipsSend and tipsClose fields to views found by id, and unbind later
 * sets them back to null; the one-argument constructor searches the dialog window's decor view.
 */
package com.velnelin.dcp.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // field in the message.
    target.tipsSend = Utils.findRequiredViewAsType(source, R.id.tips_send, "field 'tipsSend'", Button.class);
    target.tipsClose = Utils.findRequiredViewAsType(source, R.id.tips_close, "field 'tipsClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsSend = null;
    target.tipsClose = null;
  }
}
