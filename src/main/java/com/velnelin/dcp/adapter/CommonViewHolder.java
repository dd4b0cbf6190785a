/*
 * Holds the four views of one common video row: a thumbnail, the play-count text, the title text
 * and the iv_hongbao image. ButterKnife looks them up from the item view in the constructor.
 */
package com.velnelin.dcp.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.OvalImageView;

class CommonViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.comholder_eye)
    AppCompatTextView tv_eye;
    @BindView(R.id.comholder_title)
    AppCompatTextView tv_title;
    @BindView(R.id.comholder_cv)
    OvalImageView ovalImageView;
    @BindView(R.id.comholder_hongbao)
    AppCompatImageView iv_hongbao;

    CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding in the constructor means every field is set before the adapter first binds data
        // to this holder.
        ButterKnife.bind(this, itemView);
    }
}
