package com.sellara.gx.wtsm.model;

/**
 * The common reply of the account and circle requests: a code ("0001" = success), a message and
 * the data. Used raw, the data is whatever JSON the server sent (as Gson's maps and lists).
 */
public class BaseResult<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
