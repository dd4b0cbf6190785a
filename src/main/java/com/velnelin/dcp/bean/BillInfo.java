/*
 * Holds a bill list response as nested beans; getData().getRecords() gives the bill lines, each
 * with a signed amount, a time and a remark.
 */
package com.velnelin.dcp.bean;

import java.util.List;

/**
 * wallet/log/bill response: data.records are bill lines, newest first.
 */
public class BillInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; the list keeps the order passed to setRecords, and nothing here sorts
         * it.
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
             * Signed change of the balance in yuan.
             */
            private double change_money;
            /**
             * Epoch milliseconds.
             */
            private long insert_time;
            /**
             * Free text for the line; null when never set.
             */
            private String remark;

            /**
             * The sign gives the direction: 2.5 raises the balance by 2.5 yuan, and -2.5 lowers it
             * by the same.
             */
            public double getChange_money() {
                return change_money;
            }

            public void setChange_money(double change_money) {
                this.change_money = change_money;
            }

            public long getInsert_time() {
                return insert_time;
            }

            public void setInsert_time(long insert_time) {
                this.insert_time = insert_time;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
