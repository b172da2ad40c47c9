package com.sellara.gx.wtsm.model;

/**
 * The reply to account/feed_back: status 1 when the feedback was stored.
 */
public class BangZhuReuslt {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }
}
