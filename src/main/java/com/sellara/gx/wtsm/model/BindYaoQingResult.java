package com.sellara.gx.wtsm.model;

/**
 * The reply to card/bind_referee when the invite code was bound: status 1.
 */
public class BindYaoQingResult {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }
}
