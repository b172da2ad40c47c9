package com.sellara.gx.wtsm.model;

/**
 * A saved card/ajax_baseinfo: data is the card as the server now holds it.
 */
public class UpdateUserInfoResult {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
