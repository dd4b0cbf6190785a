/*
 * Binds and clears the one SuperTextView field of TradeDetailAdapter's row holder, following
 * ButterKnife's Unbinder contract.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperTextView;

public class TradeDetailAdapter$TradeViewHolder_ViewBinding implements Unbinder {
    private TradeDetailAdapter.TradeViewHolder target;

    @UiThread
    public TradeDetailAdapter$TradeViewHolder_ViewBinding(
            TradeDetailAdapter.TradeViewHolder target,
            View source) {
        // Throws, naming 'title_all', if wallet_adapter_all is missing under source or is not a
        // SuperTextView.
        this.target = target;

        target.title_all = Utils.findRequiredViewAsType(source,
                R.id.wallet_adapter_all,
                "field 'title_all'",
                SuperTextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws because the first call cleared the target.
        TradeDetailAdapter.TradeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_all = null;
    }
}
