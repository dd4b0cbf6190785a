/*
 * Feeds a ListView from a list of maps. getView inflates layout_yll_adapter only when no view is
 * recycled, binds a YlViewHolder through ButterKnife and keeps it in the view's tag, then sets the
 * text from each map's "title" entry and loads a fixed drawable per position with Glide. getItem
 * returns the raw map and getItemId the position itself.
 */
package com.velnelin.dcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnelin.dcp.R;
import com.velnelin.dcp.common.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class YlListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;

    public YlListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Gives the list size: the conditional yields the same value, since size is never
        // negative.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YlViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent the layout params of the layout's root are not applied to the
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_yll_adapter, null);
            viewHolder = new YlViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder set in its tag when it was first
            // inflated.
            viewHolder = (YlViewHolder) convertView.getTag();
        }
        // A map with no "title" entry, or a null one, makes requireNonNull throw a
        // NullPointerException.
        viewHolder.textView.setText(Objects.requireNonNull(list.get(position).get("title")).toString());
        // Only positions 0 to 3 have an icon; any other position loads nothing into the image
        // view.
        switch (position) {
            case 0:
                Glide.with(context).asBitmap().load(R.drawable.icon_wallet).into(viewHolder.circleImageView);
                break;
            case 1:
                Glide.with(context).asBitmap().load(R.drawable.icon_sc).into(viewHolder.circleImageView);
                break;
            case 2:
                Glide.with(context).asBitmap().load(R.drawable.icon_xx).into(viewHolder.circleImageView);
                break;
            case 3:
                Glide.with(context).asBitmap().load(R.drawable.icon_sz).into(viewHolder.circleImageView);
                break;
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills both fields from the ids in the annotations and throws if either view
     * is missing.
     */
    static class YlViewHolder {
        @BindView(R.id.yl_adapter_civ)
        CircleImageView circleImageView;
        @BindView(R.id.yl_adapter_tv)
        TextView textView;

        YlViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
