package com.sellara.gx.wtsm.model;

/**
 * A WeChat user's profile, handed to the register screen as JSON.
 */
public class WxUserInfoResult {
    private String unionid;
    private String headimgurl;
    private int sex;

    public String getUnionid() {
        return unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
