/*
 * Binds RecommendFragment's recommendedViewpager field to the ViewPager with id
 * recommend_viewpager and clears it on unbind; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.velnelin.dcp.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id or if the view there is not a ViewPager.
    target.recommendedViewpager = Utils.findRequiredViewAsType(source, R.id.recommend_viewpager, "field 'recommendedViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendedViewpager = null;
  }
}
