/*
 * Implements the Unbinder that ButterKnife.bind returns for UploadFragment: the constructor looks
 * up the four views in the inflated layout and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.velnelin.dcp.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.BannerView;
import com.velnelin.dcp.common.SwitcherView;

public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.uploadRy = Utils.findRequiredViewAsType(source, R.id.upload_ryv, "field 'uploadRy'", RecyclerView.class);
    target.uploadBanner = Utils.findRequiredViewAsType(source, R.id.upload_banner, "field 'uploadBanner'", BannerView.class);
    target.uploadSwitchview = Utils.findRequiredViewAsType(source, R.id.upload_switchview, "field 'uploadSwitchview'", SwitcherView.class);
    target.uploadWithdraw = Utils.findRequiredViewAsType(source, R.id.upload_withdraw, "field 'uploadWithdraw'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadRy = null;
    target.uploadBanner = null;
    target.uploadSwitchview = null;
    target.uploadWithdraw = null;
  }
}
