/*
 * The title is set in initTitle from the intent, and the page is loaded in initData only after the
 * WebView has been configured.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;

/**
 * The page of a link post: loads the "url" extra, titled with the "title" extra when there is one.
 */
public class CircleLinkActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circle_link);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.circle_link_web);
    }

    @Override
    public void initTitle() {
        String title = getIntent().getStringExtra("title");
        // An empty title extra and a missing one both fall back to the default text.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow()
                .getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setTitle(TextUtils.isEmpty(title) ? "链接" : title)
                .create();
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links on the page would open in an outside browser instead of
        // this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
