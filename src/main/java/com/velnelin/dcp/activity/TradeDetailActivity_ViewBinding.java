/*
 * Finds the toolbar and the RecyclerView of TradeDetailActivity inside a root view and stores them
 * in its fields; unbind nulls both again. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

/**
 * Binds the toolbar and the bill list of TradeDetailActivity.
 */
public class TradeDetailActivity_ViewBinding implements Unbinder {
    private TradeDetailActivity target;

    @UiThread
    public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
        this.target = target;

        target.tradeToolbar = Utils.findRequiredViewAsType(source, R.id.trade_toolbar, "field 'tradeToolbar'", Toolbar.class);
        // The activity sets the layout manager, adapter and scroll listener after binding, so
        // unbind does not touch them.
        target.tradeRecyclerview = Utils.findRequiredViewAsType(source, R.id.trade_recyclerview, "field 'tradeRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeDetailActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tradeToolbar = null;
        target.tradeRecyclerview = null;
    }
}
