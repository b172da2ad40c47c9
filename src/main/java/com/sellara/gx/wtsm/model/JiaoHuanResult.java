package com.sellara.gx.wtsm.model;

/**
 * Reply of card/ajax_exchange read for its failure message; its CardListBean is one card of an
 * exchange-request group of cardbox/exchange2, as the card box reads it.
 */
public class JiaoHuanResult {
    private String message;

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        public static class CardListBean {
            private String id;
            private String user_id;
            private String name;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
