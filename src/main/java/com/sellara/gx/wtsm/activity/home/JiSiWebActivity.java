/*
 * Loads a web page given by the intent into a WebView with JavaScript on. The title bar closes the
 * screen through AppManagerUtil, and the back key walks the page history before leaving.
 */
package com.sellara.gx.wtsm.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

/**
 * The online worship page of a deceased relative: loads the "url" extra in a WebView and keeps
 * its links inside it.
 */
public class JiSiWebActivity extends BaseActivity {

    private WebView jisi_web;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_jisi_web);
    }

    @Override
    protected void initView() {
        // All WebView setup and loading happen here in initView, so initData is left empty.
        jisi_web = findViewById(R.id.jisi_web);
        jisi_web.getSettings().setJavaScriptEnabled(true);
        // Keeps followed links inside this WebView.
        jisi_web.setWebViewClient(new WebViewClient());
        jisi_web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("在线祭祀")
                .create();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only once it reaches the first
        // page.
        if (jisi_web.canGoBack()) {
            jisi_web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
