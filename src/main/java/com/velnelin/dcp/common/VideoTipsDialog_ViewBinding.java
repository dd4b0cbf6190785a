/*
 * Assigns a VideoTipsDialog's vtipsClose field from the view with id vtips_close, by default
 * searching the dialog window's decor view, and unbind clears that field again.
 */
package com.velnelin.dcp.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;

public class VideoTipsDialog_ViewBinding implements Unbinder {
  private VideoTipsDialog target;

  @UiThread
  public VideoTipsDialog_ViewBinding(VideoTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTipsDialog_ViewBinding(VideoTipsDialog target, View source) {
    this.target = target;

    // Throws if vtips_close is missing from source or is not a SuperButton.
    target.vtipsClose = Utils.findRequiredViewAsType(source, R.id.vtips_close, "field 'vtipsClose'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTipsDialog target = this.target;
    // Clearing target before the field makes any later unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtipsClose = null;
  }
}
