/*
 * Sets and clears QuestionViewHolder's one text view field through ButterKnife's Unbinder
 * contract.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
    private QuestionViewHolder target;

    @UiThread
    public QuestionViewHolder_ViewBinding(
            QuestionViewHolder target,
            View source) {
        // Throws, naming field 'textView', if the item view has no view with this id or the view
        // found is not an AppCompatTextView.
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source,
                R.id.question_adapter_content,
                "field 'textView'",
                AppCompatTextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind finds the target already cleared and throws.
        QuestionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textView = null;
    }
}
