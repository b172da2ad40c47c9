package com.sellara.gx.wtsm.model;

/**
 * The held cards by industry (cardbox/industry2): {"data":[{"industry_name":..,"card_list":[...]}]}.
 */
public class HangYeHomeResult {

    public static class DataBean {

        /**
         * One card of a group; fzid is the group it was listed under.
         */
        public static class CardListBean {
            private String user_id;
            private String name;
            private String company;
            private String fzid;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getCompany() {
                return company;
            }

            public void setFzid(String fzid) {
                this.fzid = fzid;
            }
        }
    }
}
