package com.sellara.gx.wtsm.model;

/**
 * What the QQ SDK hands back after a login.
 */
public class QQBean {
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }
}
