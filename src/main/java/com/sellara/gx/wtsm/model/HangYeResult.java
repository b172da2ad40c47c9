package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * Reply of connection/cards: the industries, each an id (value) and a name (text).
 */
public class HangYeResult {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
