/*
 * Binds MineFragment's six annotated view fields to views found in the inflated layout and clears
 * them again on unbind; this is the Unbinder that ButterKnife.bind returns to MineFragment.
 */
package com.velnelin.dcp.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.CircleImageView;
import com.velnelin.dcp.common.supertextview.SuperTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to be present and the view to match the given class, and the quoted
    // field name appears in the error when it does not.
    target.mineWallet = Utils.findRequiredViewAsType(source, R.id.mine_wallet, "field 'mineWallet'", SuperTextView.class);
    target.mineCollection = Utils.findRequiredViewAsType(source, R.id.mine_collection, "field 'mineCollection'", SuperTextView.class);
    target.mineMessage = Utils.findRequiredViewAsType(source, R.id.mine_message, "field 'mineMessage'", SuperTextView.class);
    target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mineSetting'", SuperTextView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", SuperTextView.class);
    target.mineCv = Utils.findRequiredViewAsType(source, R.id.mine_cv, "field 'mineCv'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than repeat
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineWallet = null;
    target.mineCollection = null;
    target.mineMessage = null;
    target.mineSetting = null;
    target.mineName = null;
    target.mineCv = null;
  }
}
