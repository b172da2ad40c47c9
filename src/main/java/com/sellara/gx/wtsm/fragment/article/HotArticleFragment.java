/*
 * Shows a WebView that starts on the first of two start pages listed in Properties. Navigation to
 * either start page stays inside the fragment, and any other link opens BannerStartWebViewActivity
 * with a title picked by which start page was last requested. onViewCreated builds startPages
 * through addList, loads the first entry, configures the settings and then installs the client.
 * setUrl switches pages afterwards, so it needs onViewCreated to have set mUrl and webView.
 */
package com.sellara.gx.wtsm.fragment.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.ArrayList;

public class HotArticleFragment extends Fragment implements View.OnClickListener{
    private Context mContext;
    private View view;
    private WebView webView;
    /**
     * Recomputed on every intercepted link and read only inside shouldOverrideUrlLoading.
     */
    private boolean leavingStartPages=false;
    private ArrayList<String> startPages;
    /**
     * Holds the URL last requested through onViewCreated or setUrl; links followed inside the page
     * never update it, so it names the start page in use rather than the page on screen.
     */
    private String mUrl;
    /**
     * Request code for the BannerStartWebViewActivity launched from shouldOverrideUrlLoading.
     */
    public static final int REQUSET_GRAB = 45;
    public static HotArticleFragment getInstantsFragment() {
        return new HotArticleFragment();
    }

    @Override
    public void onClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is cached and reused, but onViewCreated still runs on each reuse, so
        // the start page list is rebuilt and the first page reloads.
        if (view == null) {
            mContext = getContext();
            view = inflater.inflate(R.layout.fragment_hot_article, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // addList must run first because startPages.get(0) needs it. Index 0 is
        // Properties.sogou_wechat, so that page loads first.
        addList();
        mUrl=startPages.get(0);
        webView = (WebView) view.findViewById(R.id.hot_article_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(mUrl);

        //在安卓5.0上开启webview的http和https混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new MyWebViewClient());
    }
    /**
     * Does nothing when url equals mUrl, which avoids reloading the page already shown; for
     * example, calling it with Properties.today_headlines while the first page is showing loads
     * the headlines page.
     */
    public  void setUrl(String url){
        if (! mUrl.equals(url)){
            mUrl=url;
            webView.loadUrl(mUrl);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // leavingStartPages stays true unless url exactly equals one of the start pages.
            leavingStartPages=true;
            // Starts from the index of mUrl, which is 0 or 1, or -1 if setUrl was given another
            // address; an exact match in the loop overrides it. Example: with mUrl at index 1 and
            // an article link tapped, nothing matches, type stays 1, and the headlines title is
            // sent; with -1 no title extra is added.
            int type=startPages.indexOf(mUrl);
            for (int i=0;i<startPages.size();i++){
                if (url.equals(startPages.get(i))){
                    leavingStartPages=false;
                    type=i;
                }
                Log.e("ddddgfgg", "shouldOverrideUrlLoading: "+startPages.get(i)+"..............."+url );
            }
            // Links leaving the start pages open in a separate activity
            if (leavingStartPages){
                Intent intent=new Intent(mContext,BannerStartWebViewActivity.class);
                intent.putExtra("url",url);
                if (type==0){
                    intent.putExtra("title",getString(R.string.sogou_wechat));
                }else  if (type==1){
                    intent.putExtra("title",getResources().getString(R.string.today_handlins));
                }
                intent.putExtra("type","article");
                startActivityForResult(intent,REQUSET_GRAB);
            }else {

                view.loadUrl(url);
            }
            // Returning true means the WebView never loads url by itself; start pages are reloaded
            // explicitly through view.loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts that load.
            handler.cancel();
        }
    }

    /**
     * The order of the adds sets the indices that shouldOverrideUrlLoading uses as type 0 and 1.
     */
    public void addList(){
        startPages = new ArrayList<>();
        startPages.add(Properties.sogou_wechat);
        startPages.add(Properties.today_headlines);
    }
}
