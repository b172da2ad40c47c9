/*
 * Gson target for one page of article/ajax_list: a list of entries whose string fields are filled
 * by JSON key name.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * The data of article/ajax_list: one page of the user's grabbed articles.
 */
public class ArticleBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * A key missing from the JSON leaves the matching field null. Callers get only getters, so
     * entries are read-only after parsing.
     */
    public static class ListsBean {
        private String id;
        private String title;
        private String url;
        private String thumb;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTime() {
            return time;
        }
    }
}
