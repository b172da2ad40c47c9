package com.sellara.gx.wtsm.model;

/**
 * The reply to a request for an SMS or voice code.
 */
public class CodeResult {
    private String code;
    private int status;
    private String message;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
