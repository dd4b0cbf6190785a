/*
 * Binds RecommendedFragment's four views, the grid, the refresh layout, the state layout and the
 * banner. The constructor looks each one up by id in the inflated layout and assigns it to the
 * fragment's field, and unbind clears all four, so the fragment can tell after onDestroyView that
 * its views are gone.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.BannerView;
import com.velnelin.dcp.utils.ProgressConstraintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendedFragment_ViewBinding implements Unbinder {
  private RecommendedFragment target;

  @UiThread
  public RecommendedFragment_ViewBinding(RecommendedFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so a
    // layout change fails here rather than later.
    target.recommendRy = Utils.findRequiredViewAsType(source, R.id.recommended_ry, "field 'recommendRy'", RecyclerView.class);
    target.recommendedSwipe = Utils.findRequiredViewAsType(source, R.id.recommended_swipe, "field 'recommendedSwipe'", SmartRefreshLayout.class);
    target.recommendedStatelayout = Utils.findRequiredViewAsType(source, R.id.recommended_statelayout, "field 'recommendedStatelayout'", ProgressConstraintLayout.class);
    target.recommendedBanner = Utils.findRequiredViewAsType(source, R.id.recommended_banner, "field 'recommendedBanner'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendRy = null;
    target.recommendedSwipe = null;
    target.recommendedStatelayout = null;
    target.recommendedBanner = null;
  }
}
