/*
 * Builds the page view for each BannerItem shown by BannerView.
 */
package com.velnelin.dcp.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnelin.dcp.R;
import com.velnelin.dcp.common.BannerView;

public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {


    /**
     * Creates a new center-cropped image view on every call and loads item.imgurl into it through
     * Glide, showing icon_gray until the image arrives. The application context ties the load to
     * the app's lifecycle rather than the container's activity.
     */
    @Override
    public View create(BannerItem item, int position, ViewGroup container) {
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_gray);
        Glide.with(container.getContext().getApplicationContext())
                .load(item.imgurl)
                .apply(options)
                .into(imageView);
        return imageView;
    }
}
