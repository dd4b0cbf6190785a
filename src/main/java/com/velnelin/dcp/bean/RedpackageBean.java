/*
 * Holds a packet-open response; getData().getAmount() is the credited sum, and it is 0 when the
 * field is absent.
 */
package com.velnelin.dcp.bean;

/**
 * envelope/open response: data.amount is the credited sum in yuan.
 */
public class RedpackageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double in yuan, e.g. 0.5 for half a yuan.
         */
        private double amount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
