/*
 * Shows a membership upgrade web page and starts WeChat or Alipay payments when the page asks for
 * them. initView takes the user id and token from the saved "user" login JSON or from intent
 * extras, loads the member page with them, and exposes JsName to the page as "sunny". When the
 * page calls diaoqu, wxplay or zfplay posts the same order request to the shop API and passes the
 * reply to the WeChat SDK or to the Alipay helper. Links are kept inside the WebView only when
 * they match the base URL's scheme and host. onDestroy clears cookies and cache.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.AplayResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.WxUserResult;
import com.sellara.gx.wtsm.model.ZfAplayResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.zhifu.MyALipayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplyActivity extends BaseActivity {

    private WebView webView;
    /**
     * The same value both creates the WeChat API handle and registers the app with it in initView.
     */
    String APP_ID = "YOUR_WECHAT_APP_ID";
    private Handler handler;
    private String id;
    private String token;
    private LoginResult loginResult;
    private IWXAPI api;
    WxUserResult result;
    /**
     * Holds the most recently parsed WeChat order reply; wxplay overwrites it on each successful
     * request.
     */
    AplayResult aplayResult;
    @Override
    protected void initView() {
        // The handle is created before the JavaScript bridge is added, so api is already set by
        // the time the page can reach wxplay.
        api = WXAPIFactory.createWXAPI(ApplyActivity.this, APP_ID, false);
        api.registerApp(APP_ID);
        handler = new Handler();
        webView = findViewById(R.id.apply_web);
        Gson gson = new Gson();
        // The saved login is read first; intent extras replace it only when both token and id are
        // non-empty, so an intent with a token but no id keeps the stored pair.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))){
            LoginResult.DataBean mResult = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
            id = mResult.getId();
            token = mResult.getToken();
        }
        Intent intent = getIntent();
        if (intent !=null && (!TextUtils.isEmpty(intent.getStringExtra("token")) && !TextUtils.isEmpty(intent.getStringExtra("id")))){
            id = intent.getStringExtra("id");
            token = intent.getStringExtra("token");
            Log.e("李明id1",id);
        }
        // If neither source supplied values, string concatenation puts the literal text "null"
        // into both query parameters.
        webView.loadUrl(BaseActivity.Url+"/account/member?token="+token+"&id="+id);
        requestdssa();
        WebSettings webSettings = webView.getSettings();
        //设置WebView的属性，此时可以使WebView支持Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("gb2312");

        // android 5.0以上默认不支持Mixed Content
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JsName through the global object "sunny", for example
        // sunny.diaoqu(orderId, "1").
        webView.addJavascriptInterface(new JsName(), "sunny");
        webView.setWebViewClient(new WebViewClient() {

            // Both branches return true, so the WebView never follows a link on its own. Same-site
            // URLs are loaded into the WebView again, and any other URL is offered to an external
            // app. If no app can handle it, the failure is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置新网页的加载继续视图显示为WebView,得到网页地址
                if (isAppPage(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    ApplyActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e("ApplyActivity", "no activity for " + url);
                }
                return true;
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("222","1122221111");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    public  void requestdssa(){
    }

    private boolean isAppPage(String url) {
        if (url == null || BaseActivity.Url == null) {
            return false;
        }
        Uri base = Uri.parse(BaseActivity.Url);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }
    @Override
    public void initTitle() {
        // The navigation bar is attached to the first child of the window's decor view, with a
        // close icon that finishes the current activity through AppManagerUtil.
        DefaultNavigation.Builder builder = new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)
                getWindow().getDecorView()).getChildAt(0));
        builder.setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("会员升级 ")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_apply);
    }

    @Override
    public void initData() {

    }
    /**
     * Its method is called by page JavaScript through the bridge, not by Java code in this class.
     * Type "1" selects WeChat and every other type string selects Alipay.
     */
    public final class JsName {
        @JavascriptInterface
        public void diaoqu(String id, String type) {
            if (type.equals("1")){
                wxplay(id,type);
            }else{
                zfplay(id,type);
            }
        }
    }
    private void zfplay(final String id,final String type) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The order id, the stored token and the payment type are posted as form fields.
                // The reply is parsed as ZfAplayResult, and data.orderInfo is handed unchanged to
                // the Alipay builder.
                final String url = "https://shop.example/index.php/api/pay/ajax_order/";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("id",id);
                params.addBodyParameter("token", token);
                params.addBodyParameter("pay_type",type);
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("李明id2",result);
                        Gson gson = new Gson();
                        ZfAplayResult zf = gson.fromJson(result, ZfAplayResult.class);
                        MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
                        builder.build().toALiPay(ApplyActivity.this, zf.getData().getOrderInfo());
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Request failures are only logged; the page is not told about them.
                        Log.e("王强",String.valueOf(ex.getMessage()));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    private void wxplay(final String id,final String type) {

        // Uses the same endpoint and fields as zfplay; only the reply format and the payment
        // client differ.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final String url = "https://shop.example/index.php/api/pay/ajax_order/";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("id",id);
                params.addBodyParameter("token", token);
                params.addBodyParameter("pay_type",type);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("李明A",id);
                        Gson gson = new Gson();
                         aplayResult = gson.fromJson(result, AplayResult.class);
                        // Each PayReq field except packageValue is copied from the reply's data
                        // object. packageValue is the fixed string "Sign=WXPay" that the WeChat
                        // SDK expects for app payments.
                        PayReq request = new PayReq();
                        request.appId=aplayResult.getData().getAppid();
                        request.partnerId = aplayResult.getData().getPartnerid();
                        request.prepayId = aplayResult.getData().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = aplayResult.getData().getNoncestr();
                        request.timeStamp = aplayResult.getData().getTimestamp();
                        request.sign = aplayResult.getData().getSign();
                        // This only hands the request to WeChat; nothing in this class receives
                        // the payment result.
                        api.sendReq(request);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity stops and restarts its page
        // processing while the screen is not visible.
        if (webView != null) {
            webView.onPause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes all cookies, detaches the WebView clients, turns off JavaScript, and clears the
        // cache, with the true argument also deleting cached files on disk.
        super.onDestroy();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);


    }
}
