/*
 * Binds and clears the single title text view of UploadTicketRyAdapter's row holder under
 * ButterKnife's Unbinder contract.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class UploadTicketRyAdapter$UploadViewHolder_ViewBinding implements Unbinder {
    private UploadTicketRyAdapter.UploadViewHolder target;

    @UiThread
    public UploadTicketRyAdapter$UploadViewHolder_ViewBinding(
            UploadTicketRyAdapter.UploadViewHolder target,
            View source) {
        // Throws, naming 'title', when upload_ticket_title is missing under source or is not an
        // AppCompatTextView.
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source,
                R.id.upload_ticket_title,
                "field 'title'",
                AppCompatTextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the first call cleared the target.
        UploadTicketRyAdapter.UploadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
    }
}
