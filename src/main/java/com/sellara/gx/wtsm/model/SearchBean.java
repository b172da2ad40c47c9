/*
 * Read-only page of search results: lists holds the cards on this page and size their number, both
 * exactly as parsed, with no setters.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * The data of connection/ajax_cards_list as the search reads it: one page of cards and its size.
 */
public class SearchBean {
    private List<ListsBean> lists;
    /**
     * Sent beside the list rather than computed from it, so it can be read without touching lists,
     * which stays null if the reply omits it.
     */
    private int size;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getSize() {
        return size;
    }

    public static class ListsBean {
        private String id;
        private String name;
        private String headimgurl;
        private String company;
        private String industry;
        private String position;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getCompany() {
            return company;
        }

        public String getIndustry() {
            return industry;
        }

        public String getPosition() {
            return position;
        }
    }
}
