/*
 * Parsed reply listing the cards the user holds, nested as data.card_list. Every card field is
 * fixed after parsing except name and sortLetters, the two with setters, so list code can rewrite
 * the shown name and store the computed letter on the same object.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * The cards the user holds (cardbox/index2): {"data":{"card_list":[...]}}.
 */
public class PinYingResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null, not empty, if the reply omits card_list.
         */
        private List<CardListBean> card_list;

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        /**
         * One held card; sortLetters is the pinyin initial that the list computes for it.
         */
        public static class CardListBean {
            private String id;
            private String user_id;
            private String name;
            private String headimgurl;
            private String telephone;
            /**
             * telephone and mobile are separate fields with separate getters; neither falls back
             * to the other here.
             */
            private String mobile;
            private String email;
            private String position;
            private String company;
            private String company_address;
            private String wechat;
            private String qq;
            /**
             * Holds null until setSortLetters is called, unless the reply itself carries a
             * sortLetters key.
             */
            private String sortLetters;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Changes only the name held in memory; nothing in this class sends it back to the
             * server.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEmail() {
                return email;
            }

            public String getPosition() {
                return position;
            }

            public String getCompany() {
                return company;
            }

            public String getCompany_address() {
                return company_address;
            }

            public String getWechat() {
                return wechat;
            }

            public String getQq() {
                return qq;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
