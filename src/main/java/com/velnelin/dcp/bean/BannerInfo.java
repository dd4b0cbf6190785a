/*
 * Holds a banner list response as nested beans with getters and setters; callers reach the banners
 * through getData().getRecords(), and each record gives an image url and a title.
 */
package com.velnelin.dcp.bean;

import java.util.List;

/**
 * banner/list response: data.records are the banners.
 */
public class BannerInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, since no empty list is made here, so a caller must check it before
         * iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            /**
             * Null when the record carries no image url.
             */
            private String imgUrl;
            private String title;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
