/*
 * Binds ClassificationFragment's view field: the constructor looks up the ViewPager in the
 * inflated layout and stores it on the fragment, and unbind clears it again.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class ClassificationFragment_ViewBinding implements Unbinder {
  private ClassificationFragment target;

  @UiThread
  public ClassificationFragment_ViewBinding(ClassificationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ViewPager.
    target.classificationViewpager = Utils.findRequiredViewAsType(source, R.id.classification_viewpager, "field 'classificationViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationFragment target = this.target;
    // A second unbind fails here, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationViewpager = null;
  }
}
