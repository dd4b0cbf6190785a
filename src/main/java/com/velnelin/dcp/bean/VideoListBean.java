/*
 * Holds one page of a video list response; getData().getRecords() gives the videos, each with an
 * int id, a url, a title, a play count and a watched flag.
 */
package com.velnelin.dcp.bean;

import java.util.List;

/**
 * video/list response: data.records is one page of videos.
 */
public class VideoListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; it holds the videos of one page only, with no page number or total here.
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
             * An int, so a missing id reads as 0.
             */
            private int id;
            private String url;
            private String title;
            /**
             * A count held in an int; absent reads as 0.
             */
            private int playVolume;
            /**
             * True once the user has opened this video's red packet.
             */
            private boolean watched;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getPlayVolume() {
                return playVolume;
            }

            public void setPlayVolume(int playVolume) {
                this.playVolume = playVolume;
            }

            public boolean isWatched() {
                return watched;
            }

            /**
             * With this setter an entry can be marked watched after it was loaded; the flag is
             * false when never set.
             */
            public void setWatched(boolean watched) {
                this.watched = watched;
            }
        }
    }
}
