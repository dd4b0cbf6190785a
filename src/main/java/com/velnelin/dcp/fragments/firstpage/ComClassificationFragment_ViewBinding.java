/*
 * Binds ComClassificationFragment's RecyclerView: the constructor finds it in the inflated layout
 * and assigns the field, and unbind sets it back to null.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class ComClassificationFragment_ViewBinding implements Unbinder {
  private ComClassificationFragment target;

  @UiThread
  public ComClassificationFragment_ViewBinding(ComClassificationFragment target, View source) {
    this.target = target;

    // Throws if type_recylerview is missing or is not a RecyclerView.
    target.typeRecylerview = Utils.findRequiredViewAsType(source, R.id.type_recylerview, "field 'typeRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComClassificationFragment target = this.target;
    // Calling unbind twice throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRecylerview = null;
  }
}
