/*
 * Gson target for account/ajax_login: a code and message, and data holding the user's account
 * fields with their card nested inside. Every field of DataBean except card is a String, and so is
 * every field of CardBean. Flags such as vip_level, is_open and is_music_valid must therefore be
 * compared as strings, not numbers. card is the only field with a setter, so it can be replaced
 * after parsing while the rest stay read-only.
 */
package com.sellara.gx.wtsm.model;

/**
 * The account/ajax_login reply: data is the user with the card.
 */
public class LoginResult {
    /**
     * A key missing from the JSON, data included, leaves its field null.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user's account fields. id and token come back as strings like all of the others.
     */
    public static class DataBean {
        private String id;
        private String token;
        private String name;
        private String nickname;
        private String sex;
        private String headimgurl;
        private String mobile;
        private String province;
        private String city;
        private String vip_level;
        /**
         * referee_id and invite_code stay as the server's strings.
         */
        private String referee_id;
        private String invite_code;
        /**
         * unionid, as Gson sets it, is a String under the key "unionid".
         */
        private String unionid;
        /**
         * The user's card, a nested object with its own fields.
         */
        private CardBean card;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getVip_level() {
            return vip_level;
        }

        public String getReferee_id() {
            return referee_id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getUnionid() {
            return unionid;
        }

        public CardBean getCard() {
            return card;
        }

        /**
         * The only setter in this reply, so the card can be swapped for another after parsing.
         */
        public void setCard(CardBean card) {
            this.card = card;
        }

        /**
         * The user's card: identity, company, contact ways, place, industry, music and position.
         * Every field is a String filled by JSON key name.
         */
        public static class CardBean {
            private String id;
            private String name;
            private String title;
            private String position;
            private String company;
            private String department;
            private String headimgurl;
            private String background_image;
            private String wx_qrcode;
            private String signature;
            private String mobile;
            private String telephone;
            private String wechat;
            private String qq;
            private String email;
            private String province;
            private String city;
            /**
             * A district's display name is paired with its id.
             */
            private String district_or_county;
            private String district_or_county_id;
            private String company_address;
            /**
             * industry_id and industry_tag are two separate string fields.
             */
            private String industry_id;
            private String industry_tag;
            /**
             * music_id and music_name pair an id with its display name. is_music_valid is a
             * separate string flag.
             */
            private String music_id;
            private String music_name;
            private String is_music_valid;
            private String is_open;
            /**
             * Coordinates stay strings, in the order the server sends them, and nothing here
             * parses them.
             */
            private String longitude;
            private String latitude;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getPosition() {
                return position;
            }

            public String getCompany() {
                return company;
            }

            public String getDepartment() {
                return department;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getBackground_image() {
                return background_image;
            }

            public String getWx_qrcode() {
                return wx_qrcode;
            }

            public String getSignature() {
                return signature;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getWechat() {
                return wechat;
            }

            public String getQq() {
                return qq;
            }

            public String getEmail() {
                return email;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict_or_county() {
                return district_or_county;
            }

            public String getDistrict_or_county_id() {
                return district_or_county_id;
            }

            public String getCompany_address() {
                return company_address;
            }

            public String getIndustry_id() {
                return industry_id;
            }

            public String getIndustry_tag() {
                return industry_tag;
            }

            public String getMusic_id() {
                return music_id;
            }

            public String getMusic_name() {
                return music_name;
            }

            public String getIs_music_valid() {
                return is_music_valid;
            }

            public String getIs_open() {
                return is_open;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }
        }
    }
}
