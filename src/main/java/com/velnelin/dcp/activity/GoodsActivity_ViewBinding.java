/*
 * Assigns GoodsActivity's image, two buttons and toolbar from the layout, and nulls them on
 * unbind.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class GoodsActivity_ViewBinding implements Unbinder {
    private GoodsActivity target;

    @UiThread
    public GoodsActivity_ViewBinding(GoodsActivity target) {
        // Binds against the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
        this.target = target;
        
        // Each lookup throws, naming the quoted field, if the id is missing or the view has a
        // different type.
        target.goodIv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'goodIv'", AppCompatImageView.class);
        target.goodBuy = Utils.findRequiredViewAsType(source, R.id.good_buy, "field 'goodBuy'", Button.class);
        target.goodMore = Utils.findRequiredViewAsType(source, R.id.good_more, "field 'goodMore'", Button.class);
        target.goodClose = Utils.findRequiredViewAsType(source, R.id.good_close, "field 'goodClose'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsActivity target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodIv = null;
        target.goodBuy = null;
        target.goodMore = null;
        target.goodClose = null;
    }
}
