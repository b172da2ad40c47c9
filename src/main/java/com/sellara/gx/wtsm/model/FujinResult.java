/*
 * Gson target for connection/ajax_nearby: data holds lists, a list of people, each a card with
 * exchange state and distance. Apart from the JSON mapping, the setters let callers build or
 * change entries after parsing. The fields are filled by JSON key name.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * People near the user (connection/ajax_nearby): {"data":{"lists":[...]}}.
 */
public class FujinResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One person: the card, exchange_status (0 none, 1 asked, 2 exchanged) and distance in metres.
         */
        public static class ListsBean {
            private String id;
            private String name;
            /**
             * can_view is a boolean, so the JSON must carry a value Gson reads as a boolean.
             */
            private boolean can_view;
            private int exchange_status;
            private String company;
            private String department;
            private String industry;
            private String position;
            /**
             * Coordinates stay strings exactly as sent; nothing here parses them.
             */
            private String latitude;
            private String longitude;
            /**
             * The distance is an int, so it must be a whole number in the JSON. Gson rejects a
             * fractional value for an int field.
             */
            private int distance;
            /**
             * headimgurl is the person's avatar address as sent.
             */
            private String headimgurl;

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

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }
    }
}
