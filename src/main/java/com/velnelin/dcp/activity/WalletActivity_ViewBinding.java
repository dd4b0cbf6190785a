/*
 * Wires the views of WalletActivity's layout into its fields and clears them again through
 * ButterKnife's Unbinder contract. The two-argument constructor looks up each view by resource id
 * under a root view, casts it to the field's declared type and assigns it. unbind() nulls those
 * same ten fields and drops the reference to the activity. Binding happens once per instance, and
 * unbind may follow only once.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;
import com.velnelin.dcp.common.supertextview.SuperTextView;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs, or the required lookups below fail.
     */
    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(
            WalletActivity target,
            View source) {
        // Each lookup throws an exception naming the field when the id is absent under source or
        // the view has another type, so all ten of these views must exist in the layout.
        this.target = target;

        target.walletDetail =
                Utils.findRequiredViewAsType(source, R.id.wallet_detail, "field 'walletDetail'", SuperTextView.class);
        target.walletCommit =
                Utils.findRequiredViewAsType(source, R.id.wallet_commit, "field 'walletCommit'", SuperButton.class);
        target.walletToolbar =
                Utils.findRequiredViewAsType(source, R.id.wallet_toolbar, "field 'walletToolbar'", AppCompatTextView.class);
        target.walletBill =
                Utils.findRequiredViewAsType(source, R.id.wallet_bill, "field 'walletBill'", AppCompatTextView.class);
        target.walletFifty =
                Utils.findRequiredViewAsType(source, R.id.wallet_fifty, "field 'walletFifty'", AppCompatCheckBox.class);
        target.walletHundred = Utils.findRequiredViewAsType(source,
                R.id.wallet_hundred,
                "field 'walletHundred'",
                AppCompatCheckBox.class
        );
        target.walletHundredFifty = Utils.findRequiredViewAsType(source,
                R.id.wallet_hundred_fifty,
                "field 'walletHundredFifty'",
                AppCompatCheckBox.class
        );
        target.walletOther =
                Utils.findRequiredViewAsType(source, R.id.wallet_other, "field 'walletOther'", AppCompatCheckBox.class);
        target.walletWallets = Utils.findRequiredViewAsType(source,
                R.id.wallet_wallets,
                "field 'walletWallets'",
                AppCompatTextView.class
        );
        target.walletQuestions = Utils.findRequiredViewAsType(source,
                R.id.wallet_questions,
                "field 'walletQuestions'",
                AppCompatTextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws, so callers must unbind exactly once.
        // The field is cleared before the views, which marks this instance as spent first.
        WalletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.walletDetail = null;
        target.walletCommit = null;
        target.walletToolbar = null;
        target.walletBill = null;
        target.walletFifty = null;
        target.walletHundred = null;
        target.walletHundredFifty = null;
        target.walletOther = null;
        target.walletWallets = null;
        target.walletQuestions = null;
    }
}
