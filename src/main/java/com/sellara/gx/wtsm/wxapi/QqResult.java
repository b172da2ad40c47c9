package com.sellara.gx.wtsm.wxapi;

/**
 * A QQ user's profile as the QQ SDK returns it.
 */
public class QqResult {
    private String nickname;
    private String figureurl_qq_2;
    private String gender;
}
