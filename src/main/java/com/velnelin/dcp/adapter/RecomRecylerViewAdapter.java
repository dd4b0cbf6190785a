/*
 * Shows recommended video records as rows with a thumbnail, a play count, a title and the
 * iv_hongbao badge, which is hidden once a record is marked watched. Row taps go to one optional
 * listener. Every position reports a single view type, so onCreateViewHolder always inflates a
 * CommonViewHolder, and onBindViewHolder routes it to binComHolder by checking the holder's class.
 * The row position is stored in the item view's tag on each bind, which is how a listener tells
 * rows apart from the tapped view.
 */
package com.velnelin.dcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.VideoListBean;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;

import java.util.List;

public class RecomRecylerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    public static final String TAG = "RecyclerViewVideoAdapter";

    private OnRecylerViewItemClickListener listener;


    private Context context;
    private List<VideoListBean.DataBean.RecordsBean> list;

    public void setListener(OnRecylerViewItemClickListener listener) {
        this.listener = listener;
    }

    public RecomRecylerViewAdapter(Context context, List<VideoListBean.DataBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View main =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comviewholder, parent, false);
        main.setOnClickListener(this);
        return new CommonViewHolder(main);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // Dispatch is by the holder's runtime class rather than by the view type.
        if (holder instanceof CommonViewHolder) {
            binComHolder((CommonViewHolder) holder, position);
        } else if (holder instanceof HeaderViewHolder) {
            binHeaderHolder((HeaderViewHolder) holder, position);
        }
    }


    private void binComHolder(
            CommonViewHolder holder,
            int position
    ) {
        // Set on every bind because recycled holders change position.
        holder.itemView.setTag(position);


        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state. Setting it only for watched rows would leave the badge hidden on
        // later unwatched rows.
        if (list.get(position).isWatched()) {//已看广告视频移除红包
            holder.iv_hongbao.setVisibility(View.GONE);
        } else {
            holder.iv_hongbao.setVisibility(View.VISIBLE);
        }

        // The play count gets a trailing space, so 120 shows as "120 ". The image request below
        // uses Glide's AUTOMATIC disk cache and shows icon_default until the bitmap arrives, which
        // also replaces the previous image of a recycled row.
        holder.tv_eye.setText(list.get(position).getPlayVolume() + " ");
        holder.tv_title.setText(list.get(position).getTitle());
        //自定义选项
        RequestOptions requestOptions =
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.icon_default);
        //加载
        Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(list.get(position).getUrl())
                .into(holder.ovalImageView);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

    private void binHeaderHolder(
            HeaderViewHolder holder,
            int position
    ) {

    }

    @Override
    public int getItemViewType(int position) {
        // every row uses the common item layout
        return 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    //title
    public class TitleViewHolder extends RecyclerView.ViewHolder {


        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);

        }

    }


}
