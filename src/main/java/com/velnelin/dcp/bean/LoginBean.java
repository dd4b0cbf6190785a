/*
 * Holds a login response as nested beans: getData() leads to the access token, the user profile
 * and an optional shared red packet. The packet sits two levels down, in
 * shareEnvelope.envelopeOrder, so a caller must check both levels for null before reading its id
 * or money. A field the response lacks stays null, or zero for numbers.
 */
package com.velnelin.dcp.bean;

/**
 * user/login response (password or WeChat): the access token, the user, and for a new WeChat user
 * possibly a shared red packet waiting for them.
 */
public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The access token; null when the response lacks it, so check it before storing it.
         */
        private String planetAccessToken;
        private UserInfoBean userInfo;
        /**
         * Null when no shared packet waits; a non-null value may still hold a null envelopeOrder.
         */
        private ShareEnvelopeBean shareEnvelope;

        public String getPlanetAccessToken() {
            return planetAccessToken;
        }

        public void setPlanetAccessToken(String planetAccessToken) {
            this.planetAccessToken = planetAccessToken;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public ShareEnvelopeBean getShareEnvelope() {
            return shareEnvelope;
        }

        public void setShareEnvelope(ShareEnvelopeBean shareEnvelope) {
            this.shareEnvelope = shareEnvelope;
        }

        public static class UserInfoBean {
            /**
             * Kept as a string, unlike the int video ids in VideoListBean.
             */
            private String id;
            private String nick;
            private String avatar;
            /**
             * A plain int with no values defined here; an absent field reads as 0.
             */
            private int gender;
            private String city;
            private String province;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }

        public static class ShareEnvelopeBean {
            /**
             * Null when the envelope carries no order.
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
                 * The order id as a string; null when absent.
                 */
                private String id;
                /**
                 * A double, so sums such as 0.1 + 0.2 carry binary rounding; round the value
                 * before showing it.
                 */
                private double money;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }
            }
        }
    }
}
