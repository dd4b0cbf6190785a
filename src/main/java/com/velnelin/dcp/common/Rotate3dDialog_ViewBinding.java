/*
 * Fills each of Rotate3dDialog's seven bound view fields by looking up its id in a root view, and
 * clears them again on unbind. ButterKnife.bind(this) in the dialog creates this binding.
 */
package com.velnelin.dcp.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;

public class Rotate3dDialog_ViewBinding implements Unbinder {
  private Rotate3dDialog target;

  @UiThread
  public Rotate3dDialog_ViewBinding(Rotate3dDialog target) {
    // The decor view holds the layout only after setContentView, so building the binding before
    // then fails the lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Rotate3dDialog_ViewBinding(Rotate3dDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field in the message, if the id is absent or the
    // view has a different type.
    target.rotateShopping = Utils.findRequiredViewAsType(source, R.id.rotate_shopping, "field 'rotateShopping'", LinearLayout.class);
    target.rotateContainer = Utils.findRequiredViewAsType(source, R.id.rotate_container, "field 'rotateContainer'", LinearLayout.class);
    target.rotateHeader = Utils.findRequiredViewAsType(source, R.id.rotate_header, "field 'rotateHeader'", CircleImageView.class);
    target.rotateMoney = Utils.findRequiredViewAsType(source, R.id.rotate_money, "field 'rotateMoney'", TextView.class);
    target.rotateInvite = Utils.findRequiredViewAsType(source, R.id.rotate_invite, "field 'rotateInvite'", SuperButton.class);
    target.rotateClose = Utils.findRequiredViewAsType(source, R.id.rotate_close, "field 'rotateClose'", ImageView.class);
    target.rotateTitle = Utils.findRequiredViewAsType(source, R.id.rotate_title, "field 'rotateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Rotate3dDialog target = this.target;
    // A second unbind throws. The target is nulled first, so the binding no longer refers to the
    // dialog.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, any dialog code that touches these fields gets a NullPointerException.
    target.rotateShopping = null;
    target.rotateContainer = null;
    target.rotateHeader = null;
    target.rotateMoney = null;
    target.rotateInvite = null;
    target.rotateClose = null;
    target.rotateTitle = null;
  }
}
