/*
 * Shows a web page in a WebView, with a title bar whose right icon opens a bottom sheet for
 * sharing the page to WeChat or QQ, copying its link, reloading, or sending it to the server's
 * article-fetch endpoint. initView builds the address to load from the intent extras and the saved
 * token and user, then configures the WebView and its clients. onPageFinished keeps the last
 * loaded address in zhuaquUrl, which the copy and grab actions use, while the share actions use
 * the built url and the current title. A successful grab opens ZhuaQuActivity2 for editing; when
 * that returns RESULT_OK, this activity passes the result back, posts an ArticleEvent and closes.
 * Leaving the screen clears all WebView cookies and cache and destroys the view.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.ZhuaQuResult;
import com.sellara.gx.wtsm.model.eventbean.ArticleEvent;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.ShareWx;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BannerStartWebViewActivity extends BaseActivity{
    private DefaultNavigation.Builder builder;
    private Handler handler;
    private WebView webView;
    private String title;
    private Intent intent;
    private String url; //用于保存 分享字符串
    private AlertDialog dialog1;  //定义dialog
    String token;   //本地用的token
    String userId;  // 本地的userId

    /**
     * Logged-in user parsed from the saved "user" JSON in initView; it stays null when nothing is
     * saved, so code reading it must expect null.
     */
    private LoginResult.DataBean dUser;


    // 微信
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * WeChat API handle created in initView; all three WeChat share buttons send their requests
     * through it.
     */
    private IWXAPI api;
    private Gson gson = new Gson();


    // QQ
    public static final String TAG = "BannerStartActivity";
    public static String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Static, so one QQ client is shared by every instance; it is recreated at the end of each
     * initView and used by both QQ share actions.
     */
    public static Tencent mTencent;

    /**
     * Holds the first chrome client built in initView; onPause calls onHideCustomView on this
     * object, not on the second client later installed on the WebView.
     */
    private WebChromeClient webChromeClient;

    /**
     * Request code for the article edit screen opened after a successful grab; onActivityResult
     * matches it to close this activity.
     */
    public static final int REQUSET_EDIT = 46;

    private ZhuaQuResult zhuaQuResult;

    private LinearLayout grabOngoingLinear;
    /**
     * Address of the most recently finished page, set in onPageFinished; it is null until the
     * first page finishes loading.
     */
    String zhuaquUrl;



    @Override
    protected void initView(){
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID,false);
        webView = (WebView) findViewById(R.id.banner_web);
        grabOngoingLinear = (LinearLayout) findViewById(R.id.grab_ongoing_linear);

        intent = getIntent();
        handler = new Handler();

        // The token is copied only when a non-empty one is saved; otherwise it stays null and
        // concatenates as "null" into the URLs built below.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){

            token = SharedData.getInstance().getString("token");
        }
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))){
            dUser = gson.fromJson(SharedData.getInstance().getString("user"),LoginResult.DataBean.class);
            userId = dUser.getId();
        }
        //来显示精确用户放回的名片  没值 根据id ， 有值根据名片id
        if (intent.getStringExtra("url").equals(Urlwx+"/public/show")&&TextUtils.isEmpty(intent.getStringExtra("card_id"))){
            url = intent.getStringExtra("url")+"?"+"id="+userId;
            Log.e("card_id==null",url);
        }else if (intent.getStringExtra("url").equals(Urlwx+"/public/show")&&!TextUtils.isEmpty(intent.getStringExtra("card_id"))){
           url = intent.getStringExtra("url")+"?"+"id="+intent.getStringExtra("card_id");
            Log.e("card_id",url);
        }else if (dUser!=null&&intent.getStringExtra("url").equals(Url+"/account/member")){

            url = intent.getStringExtra("url") + "?" + "token=" + token + "&" + "id=" + userId;
        }else if (!TextUtils.isEmpty(intent.getStringExtra("type"))&& "article".equals(intent.getStringExtra("type"))){
            url = intent.getStringExtra("url");
        }else if (!TextUtils.isEmpty(intent.getStringExtra(Properties.isGrap))){
            url= intent.getStringExtra("url");
        }else if (isOwnServerUrl(intent.getStringExtra("url"))){
            url = intent.getStringExtra("url") + "?" + "token=" + token;
        }else{
            url = intent.getStringExtra("url");
        }

        title = intent.getStringExtra("title");
        Log.e("URL",url);
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中有JavaScript，则webview 必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Used as the charset for pages that do not declare their own.
        webView.getSettings().setDefaultTextEncodingName("gb2312");

        webSettings.setBuiltInZoomControls(true);

        Log.e(TAG, "initView===: " + url);
        webView.loadUrl(url);
        // 设置WebChromeClient
        webChromeClient = new WebChromeClient() {
            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.length()>12){
                    Log.i("webview", title.substring(0, 12) + "...");
                }else {
                    Log.i("webview", title);
                }
            }
            // 加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
//        设置 WebChromeClient对象
        webView.setWebChromeClient(webChromeClient);

        //设置WebViewClient对象
        webView.setWebViewClient(new webViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTPS pages may load some HTTP content instead of having all of it
            // blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
       // Replaces the chrome client set above, so from here on this one receives the progress and
       // title callbacks.
       webView.setWebChromeClient(new WebChromeClient(){
           @Override
           public void onProgressChanged(WebView view, int newProgress) {
               if (newProgress == 100){
                   // Posts message 1 to the Handler created above once loading reaches 100
                   // percent.
                   handler.sendEmptyMessage(1);

               }
               //newProgress 0-100
               super.onProgressChanged(view, newProgress);
           }
           @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e(TAG, "onReceivedTitle: "+title );
                // Fills the title only when the intent gave none, keeping the first five
                // characters; for example, the page title "Company News" becomes "Compa". The
                // share actions read the field at click time, so they see this value.
                if (TextUtils.isEmpty(BannerStartWebViewActivity.this.title)){
                    if (title.length()>5){
                        BannerStartWebViewActivity.this.title=title.substring(0, 5);
                    }else{
                        BannerStartWebViewActivity.this.title = title;
                    }
                }
            }
        });

        mTencent = Tencent.createInstance(mAppid, getApplicationContext());

    }


    private boolean isOwnServerUrl(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        // The home tab's shortcut pages (HomeFragment) are on the same server, under the cards host.
        for (String base : new String[]{Url, Urlwx, Properties.formalUrl, "https://cards.example/index.php/wx"}) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void initTitle(){
        // Titles longer than ten characters are cut to their first ten plus "...", so a
        // 14-character title keeps ten of them. A null or empty title becomes an empty string so
        // that the title bar gets text.
        if (!TextUtils.isEmpty(title)){
            if (title.length()>10){
                title = title.substring(0,10)+"...";
            }
        }else{
            title ="";
        }

        // The navigation bar is attached to the first child of the decor view. The title value is
        // passed now, so later changes to the field do not update the bar.
        builder = new DefaultNavigation.Builder(this,(ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0));
        builder.setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setRightIcon(R.drawable.fenx)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDibu();
                    }
                })
                .setTitle(title)
                .create();
    }

    /**
     * Builds a new bottom dialog on each tap and stores it in dialog1; the click handlers and
     * ShareQQListener dismiss whatever dialog1 holds at that moment. The window content is set
     * after show so that the AlertDialog's own layout does not replace it.
     */
    private void showDibu() {
        // 对话框 底
        dialog1 = new AlertDialog.Builder(this).create();
        dialog1.show();
        Window dialogWindow1 = dialog1.getWindow();
        dialogWindow1.setContentView(R.layout.dialog_webviewdibu);
        dialogWindow1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow1.setWindowAnimations(R.style.dialog);
        dialogWindow1.setGravity(Gravity.BOTTOM);
        dialogWindow1.setBackgroundDrawableResource(android.R.color.transparent);
        Button cancle = (Button) dialogWindow1.findViewById(R.id.cancel_bt);
        // 微信好友
        TextView share_py = (TextView) dialogWindow1.findViewById(R.id.share_py_dialog);
        // 朋友圈
        TextView share_pyq = (TextView) dialogWindow1.findViewById(R.id.share_pyq_dialog);
        // 收藏微信
        TextView shoucanwx = (TextView) dialogWindow1.findViewById(R.id.shoucang_wx_dialog);
        // 分享qq
        TextView share_qq = (TextView) dialogWindow1.findViewById(R.id.share_qq_dialog);
        // 分享QQ空间
        TextView share_qqkj = (TextView) dialogWindow1.findViewById(R.id.share_qqkj_dialog);
        // 抓取文章
        TextView zhuaquwenzhang = (TextView) dialogWindow1.findViewById(R.id.zhuaquwenzhang_dialog);
        // 复制链接
        TextView fuzhilianjie = (TextView) dialogWindow1.findViewById(R.id.fuzhilianjie_dialog);
        // 刷新
        TextView shuaxin = (TextView) dialogWindow1.findViewById(R.id.shuaxin_dialog);


        // The grab option is hidden only when the isGrap extra equals Properties.noGrap; any other
        // value, or no extra, leaves it visible.
        if (!TextUtils.isEmpty(intent.getStringExtra(Properties.isGrap))  && Properties.noGrap.equals(intent.getStringExtra(Properties.isGrap))){
            zhuaquwenzhang.setVisibility(View.GONE);
        }



        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();  // 刷新webview页面
                Toast.makeText(BannerStartWebViewActivity.this,"刷新成功",Toast.LENGTH_SHORT).show();
            }
        });


        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the address of the last finished page, which can differ from the shared
                // url once the user has navigated.
                copyToClipboard(BannerStartWebViewActivity.this,zhuaquUrl);
                Toast.makeText(BannerStartWebViewActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                dialog1.dismiss();
            }
        });


        zhuaquwenzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress layout shown here is hidden again in the request's onFinished
                // callback.
                grabOngoingLinear.setVisibility(View.VISIBLE);
                zhuaqu();
                dialog1.dismiss();
            }
        });


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });



        // 分享微信好友
        share_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three WeChat buttons send the built url and the current title; only the
                // scene differs between them.
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneSession));
                dialog1.dismiss();
            }
        });



        // 分享微信朋友圈
        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneTimeline));
                dialog1.dismiss();
            }
        });



        // 收藏到微信
        shoucanwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneFavorite));
                dialog1.dismiss();
            }
        });

        // 分享QQ
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ bundle carries the title, target url and app name. The dialog is
                // dismissed by ShareQQListener when QQ reports back, not here.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                //点击gridView跳转的网页  必须的     用于分享的
                params.putString("targetUrl", url);
                //必需  应用名字--显示给第三方的
                params.putString("appName", "示例应用");
                params.putString("cflag", "其他附加功能");


                mTencent.shareToQQ(BannerStartWebViewActivity.this, params,new  ShareQQListener(BannerStartWebViewActivity.this));
            }
        });
        // 分享QQ空间
        share_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qzone sharing also needs the saved user's name and avatar. If anything here
                // throws, such as when no user is saved, the exception is ignored, nothing is
                // shared and the dialog stays open.
                try {
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    //分享的文字摘要   必须的    用于分享的
                    params.putString("summary", dUser.getName());
                    //点击gridView跳转的网页  必须的     用于分享的
                    params.putString("targetUrl", url);
                    //图片的url地址列表
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(dUser.getHeadimgurl());
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putInt("cflag", 0x01);
                    mTencent.shareToQzone(BannerStartWebViewActivity.this, params, new ShareQQListener(BannerStartWebViewActivity.this));
                }catch (Exception e){

                }


            }
        });

    }


    /**
     * Asks the server to fetch the last finished page as an article, sending its address and the
     * token with cookies off. The reply is parsed as JSON. A "success" message opens the edit
     * screen for the returned id; for example, data.id "7" opens formalUrl+article_edit+"?id=7".
     * Any other message shows a failure toast, while bad JSON and network errors are only logged.
     */
    private void zhuaqu() {
        String url = Properties.formalUrl + Properties.article_ajaxFetch;

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("url",zhuaquUrl);
        params.addBodyParameter("token",token);
        params.setUseCookie(false);
        Log.e("ZHUAQUQU","url="+zhuaquUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TIAOZHUANG",result);
                try {
                    JSONObject mResult = new JSONObject(result);
                    if (mResult.optString("message").equals("success")){
                        String id = mResult.getJSONObject("data").optString("id");
                        // Started for a result so that onActivityResult can close this screen once
                        // editing succeeds.
                        startActivityForResult(new Intent(BannerStartWebViewActivity.this, ZhuaQuActivity2.class)
                                .putExtra("url",Properties.formalUrl+Properties.article_edit+"?id="+id)
                                .putExtra("title","抓取内容"),REQUSET_EDIT);
                    }else {
                        ToastUtil.show(BannerStartWebViewActivity.this,"抓取失败，该文章无法抓取");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("hangye",String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs once the request ends, whatever the outcome, and hides the progress layout
                // shown by the grab button.
                grabOngoingLinear.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void setRootView(){
        setContentView(R.layout.activity_webview);
        // initView reads the same extra again; the page's own title is used only when this extra
        // is empty.
        intent = getIntent();
        title = intent.getStringExtra("title");
    }

    @Override
    public void initData(){
    }

    /**
     * Keeps navigation inside this WebView, refuses pages with SSL errors, and records each
     * finished page's address for the copy and grab actions.
     */
    private class webViewClient extends WebViewClient {
        /**
         * 作用:处理各种通知 & 请求事件
         */

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前webview中继续加载
            view.loadUrl(url);
            // Returning true after loading the link here stops the system from also handling it,
            // so links never open in an external browser.
            return true;
        }


        //SSL证书错误时不继续加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
            handler.cancel();
        }


        /*
           * 作用：在WebView完成加载网页时调用
           */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page replaces zhuaquUrl, including pages reached by links or by back
            // navigation.
            zhuaquUrl = url;
            Log.e(TAG, "onPageFinished: "+zhuaquUrl );
        }
    }



    // 返回键逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        //点击返回按钮时候会触发此方法回退网页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        // Compares the current page with the member URL, built exactly as in initView. Leaving
        // from that page exits the app's activities through AppManagerUtil and starts
        // ApplyActivity. In every case the activity finishes and the key is reported as unhandled.
        if ((Url+"/account/member"+"?"+"token="+token+"&"+"id="+userId).equals(webView.getUrl())){
            AppManagerUtil.instance().AppExit(this);
            startActivity(new Intent(this,ApplyActivity.class));
        }
            finish();

        return false;
    }

    /**
     * Reports QQ share results as toasts and closes the share dialog; it is passed both to the
     * share calls and to Tencent.onActivityResultData.
     */
    private class ShareQQListener implements IUiListener {
        private Context context;

        public ShareQQListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object o) {
            Toast.makeText(context, "分享完成:", Toast.LENGTH_LONG).show();
            dialog1.dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "分享失败:" + uiError.errorMessage, Toast.LENGTH_LONG).show();
            dialog1.dismiss();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            dialog1.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // QQ分享 / QQ空间分享回调
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, new BannerStartWebViewActivity.ShareQQListener(this));
                break;
            case REQUSET_EDIT:
                // Only a successful edit is passed on: RESULT_OK goes back to this activity's
                // caller, an ArticleEvent with empty strings is posted on the default EventBus,
                // and the screen closes. Other result codes leave it open.
                if (resultCode==RESULT_OK){
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new ArticleEvent("",""));
                    finish();
                }
                break;
        }
        // Called for every request code, including the QQ ones.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", replacing
     * whatever was there.
     */
    public  static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    // 视频播放页面关闭
    @Override
    protected void onPause() {
        // Closes any full-screen custom view of the first chrome client, then reloads the page so
        // that media playing in it stops before the WebView is paused.
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        }
        webView.reload();// 刷新webview
        // WebView.onPause exists only from Honeycomb on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        // Cookies are removed for the whole app, not just this page, because CookieManager is a
        // single instance shared by every WebView.
        super.onDestroy();
        // 清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaching the clients first stops callbacks into this activity while the view is torn
        // down.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.stopLoading();

        webView.destroy();
        webView.clearHistory();
    }



}
