/*
 * Shows a list of video records as rows with a thumbnail, a play count and a title, and reports
 * row taps to one optional listener. Each holder's item view is inflated with the adapter itself
 * as click handler. Binding writes the row's position into the item view's tag, so the position
 * travels with the clicked view handed to the listener. The list is kept by reference, so changes
 * the caller makes show up once the adapter is notified.
 */
package com.velnelin.dcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.VideoListBean;
import com.velnelin.dcp.common.OvalImageView;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;

import java.util.List;

public class AdSortAdapter extends RecyclerView.Adapter<AdSortAdapter.AdViewHolder>
        implements View.OnClickListener {
    private Context context;
    private List<VideoListBean.DataBean.RecordsBean> list;
    private OnRecylerViewItemClickListener clickListener;

    public void setClickListener(OnRecylerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AdSortAdapter(List<VideoListBean.DataBean.RecordsBean> objects, Context context) {
        this.list = objects;
        this.context = context;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ad, parent, false);
        itemView.setOnClickListener(this);
        return new AdViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        // The tag is rewritten on every bind because recycled views move between positions, and it
        // is the only position data that travels with the clicked view.
        holder.itemView.setTag(position);
        //自定义选项
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        // The play count gets a trailing space, so 120 is shown as "120 ".
        holder.tv_eye.setText(list.get(position).getPlayVolume() + " ");
        holder.tv_title.setText(list.get(position).getTitle());
        // Glide keeps the downloaded source data in its disk cache (DiskCacheStrategy.DATA),
        // decodes it as a bitmap into the oval image view, and ties the request to the adapter's
        // context.
        Glide.with(context).asBitmap().apply(requestOptions).load(list.get(position).getUrl()).into(holder.ovalcv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is set.
        if (clickListener != null) {
            clickListener.onItemClick(view);

        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adholder_eye)
        AppCompatTextView tv_eye;
        @BindView(R.id.adholder_title)
        AppCompatTextView tv_title;
        @BindView(R.id.adholder_cv)
        OvalImageView ovalcv;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
