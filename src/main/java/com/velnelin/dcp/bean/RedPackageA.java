/*
 * Holds a video play response; getData().getEnvelopeOrder() is non-null only when a red packet
 * waits, and it then carries recordSn.
 */
package com.velnelin.dcp.bean;

/**
 * video/play/{id} response: data.envelopeOrder is present when a red packet waits for the user.
 */
public class RedPackageA {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null means no packet for this play, so check it before reading recordSn.
         */
        private EnvelopeOrderBean envelopeOrder;

        public EnvelopeOrderBean getEnvelopeOrder() {
            return envelopeOrder;
        }

        public void setEnvelopeOrder(EnvelopeOrderBean envelopeOrder) {
            this.envelopeOrder = envelopeOrder;
        }

        public static class EnvelopeOrderBean {
            /**
             * A string; null when the order has none.
             */
            private String recordSn;

            public String getRecordSn() {
                return recordSn;
            }

            public void setRecordSn(String recordSn) {
                this.recordSn = recordSn;
            }
        }
    }
}
