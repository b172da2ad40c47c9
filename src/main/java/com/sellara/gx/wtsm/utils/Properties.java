/*
 * App-wide constants: the WeChat and QQ app ids, base URLs, endpoint paths that are joined onto a
 * base URL, a response code, image marker strings, file names and external page links. Apart from
 * the ids and image file names, these are public static but not final, so any code can reassign
 * them at runtime.
 */
package com.sellara.gx.wtsm.utils;

public class Properties {

    /**
     * SharePanel passes this to WXAPIFactory.createWXAPI.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信开放平台id



    public static String formalUrl = "https://app.example/index.php/api";//正式ip地址
    public static String formalUrlwx = "https://app.example/index.php/wx";//正式ip微信
    /**
     * Ends with a slash, so anything appended to it should not start with one.
     */
    public static String imgUrl = "https://img.example/";//正式图片ip地址



    public static String article_ajaxFetch = "/article/ajax_fetch";
    public static String account_member = "/account/member";
    public static String public_show = "/public/show";
    public static String article_ajax_list = "/article/ajax_list";
    public static String connection_cards = "/connection/cards";
    public static String card_get_qiniu_token = "/card/get_qiniu_token";
    public static String wx_public_show = "/public/show";
    public static String connection_ajax_cards_list = "connection/ajax_cards_list";
    public static String card_ajax_exchange = "/card/ajax_exchange";
    public static String texture_lists = "/texture/lists";
    public static String account_update_user = "/account/update_user";
    public static String genealogy_ajax_save_genealogy = "/genealogy/ajax_save_genealogy";
    public static String account_unionid_login = "/account/unionid_login";
    public static String account_qq_login = "/account/qq_login";
    public static String article_edit = "/article/edit";
    public static String ajax_del = "/article/ajax_del";

    public static String timeline_ajax_list = "/timeline/ajax_list";
    public static String timeline_ajax_save = "/timeline/ajax_save";

    public static String timeline_ajax_comment_save = "/timeline/ajax_comment_save";
    public static String timeline_ajax_like_save = "/timeline/ajax_like_save";
    public static String circle_ajax_del = "/timeline/ajax_del";//朋友圈删除
    public static String ajax_del_comment = "/timeline/ajax_del_comment";

    public static String timeline_ajax_timelines = "/timeline/ajax_timelines";

    public static String success_code = "0001";//请求成功
    public static String isHeadHttp = "http";
    public static String isGrap = "isgrap";//存在水印图片
    public static String noGrap = "nograp";//不存在水印图片
    public static String codeUrl = "https://app.example/";
    /**
     * Read once when the class is initialised, so it holds the same value for the whole process,
     * not the time of each use.
     */
    public static long currentTime = System.currentTimeMillis();
    /**
     * Built from currentTime at class load, so e.g. currentTime 1000 gives 1000sxvt_circle.mp4 for
     * every use in that process.
     */
    public static String mUrl = currentTime+"sxvt_circle.mp4";
    public static final String IMAGE_FILE_NAME = "insert_head_image.jpg";
    public static final String IMAGE_STORAGE_NAME = "sxvt_flie_image.jpg";
    public static String sogou_wechat = "http://weixin.sogou.com/?token=1223223222";
    public static String today_headlines = "https://m.toutiao.com/?token=1111&W2atIF=1";


    /**
     * SharePanel passes this to Tencent.createInstance.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
}
