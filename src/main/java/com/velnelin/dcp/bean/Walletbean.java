/*
 * Holds a wallet response; getData().getMoney() is the balance, and it reads as 0 when absent.
 */
package com.velnelin.dcp.bean;

/**
 * wallet/info response: data.money is the balance in yuan.
 */
public class Walletbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * In yuan as a double, e.g. 12.5; round before display.
         */
        private double money;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
