package com.sellara.gx.wtsm.model;

/**
 * The reply to account/ajax_forget: status 1 when the password was changed.
 */
public class UpdateResult {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }
}
