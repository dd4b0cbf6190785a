/*
 * Shows a fixed set of thirteen ticket categories and forwards taps to one optional listener. Each
 * row shows a title from the ticket_sorts string array with the matching icon drawn above it. The
 * row count comes from the icon table, and titles and icons are paired by the same index. Each
 * item view carries its position as a tag, so a listener can tell which category was chosen.
 */
package com.velnelin.dcp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;

public class UploadTicketRyAdapter extends RecyclerView.Adapter<UploadTicketRyAdapter.UploadViewHolder>
        implements View.OnClickListener {
    /**
     * Holds one icon per category, in the same order as the ticket_sorts string array. Its length
     * of thirteen sets the item count, so the string array needs at least that many entries.
     */
    private int[] imgs =
            {R.drawable.con_fz,
                    R.drawable.icon_sd,
                    R.drawable.icon_wg,
                    R.drawable.icon_cs,
                    R.drawable.icon_cf,
                    R.drawable.icon_yl,
                    R.drawable.icon_gj,
                    R.drawable.icon_dt,
                    R.drawable.icon_wyc,
                    R.drawable.icon_kd,
                    R.drawable.icon_tc,
                    R.drawable.icon_hf,
                    R.mipmap.icon_other};
    private Context context;
    private OnRecylerViewItemClickListener clickListener;

    public void setClickListener(OnRecylerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public UploadTicketRyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_uploadadapter,
                        parent,
                        false
                );
        itemView.setOnClickListener(this);
        return new UploadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadViewHolder holder, int position) {
        Log.d("AD",
                " position " + position
        );
        // Positions past the table are pinned to the last entry, so 13 becomes 12. The same
        // clamped index is used to read the title.
        if (position >= imgs.length) position = imgs.length - 1;
        // The array is loaded from resources on every bind, and reading it throws if ticket_sorts
        // has no entry at this index.
        String[] stringArray = context.getResources().getStringArray(R.array.ticket_sorts);
        holder.title.setText(stringArray[position]);
        // Places the icon in the top slot of the text view (the slots are start, top, end,
        // bottom), sized to its intrinsic bounds.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, imgs[position], 0, 0);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return imgs.length;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view);

        }
    }

    @Override
    public long getItemId(int position) {
        // Each item's id equals its row position.
        return position;
    }

    class UploadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.upload_ticket_title)
        AppCompatTextView title;

        public UploadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
