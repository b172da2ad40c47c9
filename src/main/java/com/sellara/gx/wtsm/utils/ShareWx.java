package com.sellara.gx.wtsm.utils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Builds the WeChat requests that share a web page: scene 0 a chat, 1 the moments, 2 the favourites.
 */
public class ShareWx {

    public static BaseReq shareUrl(String url, String title, int scene) {
        return shareUrl(url, title, "", "", scene, "");
    }

    /** A card's page: the name as title, company and position as description. */
    public static BaseReq shareUrl(String url, String title, String company, String position, int scene, String headimgurl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = (company + " " + position).trim();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return req;
    }
}
