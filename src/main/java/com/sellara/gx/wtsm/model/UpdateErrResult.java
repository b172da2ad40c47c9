package com.sellara.gx.wtsm.model;

/**
 * A refused card/ajax_baseinfo: the server's code and the message shown (and spoken) to the user.
 */
public class UpdateErrResult {
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }
}
