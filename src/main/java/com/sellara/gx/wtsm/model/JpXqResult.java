package com.sellara.gx.wtsm.model;

/**
 * The reply to registering an account for a relative: the new account's id and token.
 */
public class JpXqResult {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id, token;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
