/*
 * RenMaiResult and DataBean hold no fields and act only as a namespace, so the card type is
 * written RenMaiResult.DataBean.ListsBean. ListsBean exposes a setter for each field, so code that
 * reads the cards list can build each card value by value instead of relying on field-name
 * parsing.
 */
package com.sellara.gx.wtsm.model;

/**
 * A recommended card as the card lists hold it, filled field by field from connection/ajax_cards_list.
 */
public class RenMaiResult {

    public static class DataBean {

        /**
         * Before filling, the strings are null, can_view is false and exchange_status is 0, so a
         * setter left uncalled leaves these defaults.
         */
        public static class ListsBean {
            private String id;
            private String name;
            /**
             * can_view and exchange_status take boolean and int setters, so the filling code must
             * hand over already converted values, not the reply's raw text.
             */
            private boolean can_view;
            private int exchange_status;
            private String company;
            private String department;
            private String industry;
            private String position;
            private String headimgurl;
            private String user_Id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCan_view(boolean can_view) {
                this.can_view = can_view;
            }

            public void setExchange_status(int exchange_status) {
                this.exchange_status = exchange_status;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getUser_Id() {
                return user_Id;
            }

            public void setUser_Id(String user_Id) {
                this.user_Id = user_Id;
            }
        }
    }
}
