package com.sellara.gx.wtsm.model;

/**
 * The short reply to card/bind_referee when the code is not bound: the server's message.
 */
public class BindYaoQingErr {
    private int status;
    private String message;

    public String getMessage() {
        return message;
    }
}
