/*
 * Parsed registration reply: status and message describe the outcome, and data carries the new
 * user, of whom only the mobile is readable through this class.
 */
package com.sellara.gx.wtsm.model;

/**
 * The reply to account/ajax_register: data is the new user.
 */
public class RegisterResult {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
