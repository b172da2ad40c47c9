package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * Reply of card/baseinfo: the industry groups, each a title (text) and its industries (value).
 */
public class HangYeXuanZeResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String text;
        private List<ChildrenBean> children;

        public String getText() {
            return text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
