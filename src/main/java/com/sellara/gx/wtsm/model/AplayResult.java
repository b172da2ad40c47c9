/*
 * Holds the data of a pay/ajax_order reply, which Gson fills by field name and callers read only
 * through getters.
 */
package com.sellara.gx.wtsm.model;

/**
 * Reply of pay/ajax_order for a WeChat payment: the fields of WeChat's PayReq.
 */
public class AplayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, the timestamp included, so each value is passed on exactly as the
     * server sent it.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The sign is checked by WeChat against the other five fields, so those fields must be
         * passed on unchanged alongside it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
