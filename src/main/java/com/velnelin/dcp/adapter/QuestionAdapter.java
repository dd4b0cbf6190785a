/*
 * Lists five fixed question titles and forwards each tapped row to one optional listener. The row
 * count is hard-wired to five, and each title is chosen by position. Each item view carries its
 * position as a tag, so the listener can tell which question was chosen from the view it receives.
 */
package com.velnelin.dcp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.dcp.R;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;

import java.util.List;
import java.util.Map;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> implements View.OnClickListener {
    private List<Map<String, String>> list;
    private OnRecylerViewItemClickListener clickListener;

    public void setClickListener(OnRecylerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public QuestionAdapter(List<Map<String, String>> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_adapter_layout, parent, false);
        itemView.setOnClickListener(this);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        // Positions 0 to 4 each get their own title, matching the fixed count of five. Adding a
        // question needs both a new case here and a larger count in getItemCount.
        holder.itemView.setTag(position);
        switch (position) {
            case 0:
                holder.textView.setText("什么是可提现余额");
                break;
            case 1:
                holder.textView.setText("提现规则");
                break;
            case 2:
                holder.textView.setText("提现的钱到哪里去了");
                break;
            case 3:
                holder.textView.setText("如何查看我的钱包明细");
                break;
            case 4:
                holder.textView.setText("提示申请提现成功，但是钱没到账");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set.
        if (clickListener != null) {
            clickListener.onItemClick(view);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at five, the number of cases handled in onBindViewHolder.
        return 5;
    }
}
