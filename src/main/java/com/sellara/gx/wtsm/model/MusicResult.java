package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * Reply of card/edit_music: the background tracks, each an id, a name, an author and the track's
 * path on the image host.
 */
public class MusicResult {
    private String code;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String url;
        private String author;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getAuthor() {
            return author;
        }
    }
}
