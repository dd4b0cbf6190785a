/*
 * Fills the three view fields of an AdSortAdapter row holder from its item view and nulls them on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.OvalImageView;

public class AdSortAdapter$AdViewHolder_ViewBinding implements Unbinder {
    private AdSortAdapter.AdViewHolder target;

    @UiThread
    public AdSortAdapter$AdViewHolder_ViewBinding(
            AdSortAdapter.AdViewHolder target,
            View source) {
        // Each view id must exist under source with a matching type, or the lookup throws an
        // exception that names the missing field.
        this.target = target;

        target.ovalcv =
                Utils.findRequiredViewAsType(source, R.id.adholder_cv, "field 'ovalcv'", OvalImageView.class);
        target.tv_eye =
                Utils.findRequiredViewAsType(source, R.id.adholder_eye, "field 'tv_eye'", AppCompatTextView.class);
        target.tv_title =
                Utils.findRequiredViewAsType(source, R.id.adholder_title, "field 'tv_title'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call because the first call cleared the target.
        AdSortAdapter.AdViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ovalcv = null;
        target.tv_eye = null;
        target.tv_title = null;
    }
}
