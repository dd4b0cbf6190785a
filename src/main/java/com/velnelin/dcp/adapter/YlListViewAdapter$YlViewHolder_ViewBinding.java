/*
 * Binds a YlListViewAdapter.YlViewHolder to a row view: the constructor finds the circle image and
 * the text view in the source view by id and stores them in the holder's fields, and unbind later
 * clears those fields and the held target.
 */
package com.velnelin.dcp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.CircleImageView;

public class YlListViewAdapter$YlViewHolder_ViewBinding implements Unbinder {
  private YlListViewAdapter.YlViewHolder target;

  @UiThread
  public YlListViewAdapter$YlViewHolder_ViewBinding(YlListViewAdapter.YlViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.yl_adapter_civ, "field 'circleImageView'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.yl_adapter_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlListViewAdapter.YlViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textView = null;
  }
}
