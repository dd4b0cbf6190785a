/*
 * Renders bill records as rows inside one SuperTextView per row. The signed amount is shown on the
 * right in a color, with the remark on the top left and the formatted insert time on the bottom
 * left. Holders are inflated without click handling, and every value is read from the list by
 * position on each bind.
 */
package com.velnelin.dcp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.BillInfo;
import com.velnelin.dcp.common.supertextview.SuperTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeDetailAdapter extends RecyclerView.Adapter<TradeDetailAdapter.TradeViewHolder> {
    private List<BillInfo.DataBean.RecordsBean> list;
    private Context context;

    public TradeDetailAdapter(Context context, List<BillInfo.DataBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_trade_detail,
                        parent,
                        false
                );
        return new TradeViewHolder(itemView);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull TradeViewHolder holder, int position) {
        // Amounts above zero get a plus sign and green. All other amounts take the red branch and
        // are printed as a minus sign followed by the magnitude, so 12.5 shows as "+12.5" and -3.0
        // shows as "-3.0".
        double value = list.get(position).getChange_money();
        if (value > 0) {
            holder.title_all.setRightTextColor(R.color.green);
            holder.title_all.setRightString("+" + value);
        } else {
            holder.title_all.setRightTextColor(R.color.red);
            holder.title_all.setRightString("-" + Math.abs(value));
        }

        // A new formatter is built on each bind. It uses the device's default locale and time zone
        // with a 24-hour year-month-day hours:minutes:seconds pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(list.get(position).getInsert_time()));
        holder.title_all.setLeftBottomString(date);
        holder.title_all.setLeftTopString(list.get(position).getRemark());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TradeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wallet_adapter_all)
        SuperTextView title_all;


        public TradeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
