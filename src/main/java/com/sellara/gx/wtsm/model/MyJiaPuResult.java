/*
 * Plain holder for the family-tree reply, filled only by field name since no class here has
 * setters; each getter returns what parsing stored, or null or 0 for anything the reply leaves
 * out. DataBean links one CenterBean to two groups of relatives and a flat list, and all three
 * list relatives as ListBeanXX, so a change to that class reaches children, siblings and parents
 * alike.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * The family tree around one person: the center, the children and the siblings (each with a
 * count and at least one entry), and the list of mother, father and spouse (in that order).
 */
public class MyJiaPuResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CenterBean center;
        /**
         * count arrives from the reply as its own value; nothing here derives it from list.size(),
         * so the two can differ.
         */
        private ChildrenBean children;
        private CompatriotBean compatriot;
        /**
         * Shares the ListBeanXX shape with the children's and siblings' lists.
         */
        private List<ListBeanXX> list;

        public CenterBean getCenter() {
            return center;
        }

        public ChildrenBean getChildren() {
            return children;
        }

        public CompatriotBean getCompatriot() {
            return compatriot;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class CenterBean {
            /**
             * Every field in this declaration is a String, so alive, sex and type keep whatever
             * text the reply sends rather than being parsed into flags or numbers.
             */
            private String name, relation, title, headimgurl, alive, sex, mobile, birthday, address, type, contact_a, contact_b;
            /** The relative's own account, when they have one. */
            private LoginResult.DataBean user;

            public String getName() {
                return name;
            }

            public String getRelation() {
                return relation;
            }

            public String getTitle() {
                return title;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getAlive() {
                return alive;
            }

            public String getSex() {
                return sex;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getAddress() {
                return address;
            }

            public String getType() {
                return type;
            }

            public String getContact_a() {
                return contact_a;
            }

            public String getContact_b() {
                return contact_b;
            }

            public LoginResult.DataBean getUser() {
                return user;
            }
        }

        /**
         * Extended by CompatriotBean, so any field or getter added here also appears on the
         * siblings.
         */
        public static class ChildrenBean {
            private int count;
            private List<ListBeanXX> list;

            public int getCount() {
                return count;
            }

            public List<ListBeanXX> getList() {
                return list;
            }
        }

        /** The siblings, shaped like the children. */
        public static class CompatriotBean extends ChildrenBean {
        }

        /**
         * A relative reduced to list-row data; unlike CenterBean it has no mobile, birthday,
         * address or linked account.
         */
        public static class ListBeanXX {
            private String headimgurl, alive, relation, name, contact_a, contact_b, title;

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getAlive() {
                return alive;
            }

            public String getRelation() {
                return relation;
            }

            public String getName() {
                return name;
            }

            public String getContact_a() {
                return contact_a;
            }

            public String getContact_b() {
                return contact_b;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
