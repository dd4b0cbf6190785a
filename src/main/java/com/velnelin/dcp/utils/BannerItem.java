/*
 * Banner entry holding an image source and a title, which toString returns.
 */
package com.velnelin.dcp.utils;

public class BannerItem {

    public Object imgurl;

    @Override
    public String toString() {
        return title;
    }


    public String title;

    public Object getImgurl() {
        return imgurl;
    }


}
