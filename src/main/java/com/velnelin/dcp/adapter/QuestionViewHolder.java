/*
 * Holds the single text view of a question row, which ButterKnife binds from the item view when
 * the holder is built.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;

class QuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.question_adapter_content)
    AppCompatTextView textView;

    public QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
