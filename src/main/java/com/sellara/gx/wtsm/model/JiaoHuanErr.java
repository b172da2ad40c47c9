package com.sellara.gx.wtsm.model;

/**
 * Reply of card/ajax_exchange as the callers first read it: status 1 (or message "success") when the
 * exchange request was sent.
 */
public class JiaoHuanErr {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
