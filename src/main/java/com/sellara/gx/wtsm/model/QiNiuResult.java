package com.sellara.gx.wtsm.model;

/**
 * The reply to a request for a Qiniu upload token; the token is the data.
 */
public class QiNiuResult {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
