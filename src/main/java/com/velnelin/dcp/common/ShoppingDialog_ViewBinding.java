/*
 * Fills ShoppingDialog's three bound view fields by id from a root view, which defaults to the
 * window's decor view, and nulls them again on unbind.
 */
package com.velnelin.dcp.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class ShoppingDialog_ViewBinding implements Unbinder {
  private ShoppingDialog target;

  @UiThread
  public ShoppingDialog_ViewBinding(ShoppingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingDialog_ViewBinding(ShoppingDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is missing from the layout or its view has another
    // type.
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", AppCompatImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", TextView.class);
    target.shopClose = Utils.findRequiredViewAsType(source, R.id.shop_close, "field 'shopClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingDialog target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.shopIcon = null;
    target.shopTitle = null;
    target.shopClose = null;
  }
}
