/*
 * Assigns CommonViewHolder's four view fields from the item view by resource id and clears them on
 * unbind, under ButterKnife's Unbinder contract. The holder is referenced only until unbind, which
 * may run at most once.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.OvalImageView;

public class CommonViewHolder_ViewBinding implements Unbinder {
    private CommonViewHolder target;

    @UiThread
    public CommonViewHolder_ViewBinding(
            CommonViewHolder target,
            View source) {
        // Each required lookup throws, naming the field, if the id is missing under source or the
        // view found there is not of the field's type.
        this.target = target;

        target.ovalImageView =
                Utils.findRequiredViewAsType(source, R.id.comholder_cv, "field 'ovalImageView'", OvalImageView.class);
        target.tv_eye =
                Utils.findRequiredViewAsType(source, R.id.comholder_eye, "field 'tv_eye'", AppCompatTextView.class);
        target.iv_hongbao = Utils.findRequiredViewAsType(source,
                R.id.comholder_hongbao,
                "field 'iv_hongbao'",
                AppCompatImageView.class
        );
        target.tv_title =
                Utils.findRequiredViewAsType(source, R.id.comholder_title, "field 'tv_title'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes any later unbind throw instead of clearing the fields
        // twice.
        CommonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ovalImageView = null;
        target.tv_eye = null;
        target.iv_hongbao = null;
        target.tv_title = null;
    }
}
