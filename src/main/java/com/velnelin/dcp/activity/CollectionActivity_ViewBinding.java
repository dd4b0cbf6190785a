/*
 * Looks up the two views CollectionActivity needs inside a root view and stores them in the
 * activity's fields; unbind clears them again. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.ProgressConstraintLayout;

/**
 * Binds the toolbar and the state layout of CollectionActivity.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has
        // another type, instead of leaving a null field.
        target.collectionToolbar = Utils.findRequiredViewAsType(source, R.id.collection_toolbar, "field 'collectionToolbar'", Toolbar.class);
        target.collectionState = Utils.findRequiredViewAsType(source, R.id.collection_state, "field 'collectionState'", ProgressConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectionToolbar = null;
        target.collectionState = null;
    }
}
