/*
 * Gson target for index/menu_list: under data sit the banner advertisements and the shortcut menu
 * entries, each filled by JSON key name.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * Reply of index/menu_list: the banner's advertisements and the home tab's eight shortcut entries.
 */
public class BannerResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdvertisementsBean> advertisements;
        /**
         * The underscore matches the JSON key "menu_list", because Gson maps each field by its
         * exact name.
         */
        private List<MenuListBean> menu_list;

        public List<AdvertisementsBean> getAdvertisements() {
            return advertisements;
        }

        public List<MenuListBean> getMenu_list() {
            return menu_list;
        }

        /**
         * One banner slide: the picture to show, its title, and the url it leads to.
         */
        public static class AdvertisementsBean {
            private String picture;
            private String title;
            private String url;

            public String getPicture() {
                return picture;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One shortcut entry: its label and the url it opens.
         */
        public static class MenuListBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
