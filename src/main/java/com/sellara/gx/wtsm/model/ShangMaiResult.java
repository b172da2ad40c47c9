/*
 * Laid out like RenMaiResult: two field-less outer classes act as a namespace for ListsBean, whose
 * four fields each have a getter and a setter so a circle can be built one value at a time.
 */
package com.sellara.gx.wtsm.model;

/**
 * A business circle as the lists hold it, filled field by field from connection/ajax_business_list.
 */
public class ShangMaiResult {

    public static class DataBean {

        public static class ListsBean {
            private String id;
            private String name;
            private String remark;
            /**
             * Stored exactly as given; nothing here turns it into a full address or checks it.
             */
            private String picture_url;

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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }
        }
    }
}
