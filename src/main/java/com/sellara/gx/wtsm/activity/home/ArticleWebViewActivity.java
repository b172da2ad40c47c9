/*
 * Sets up a web-view screen with a close button on the left, a share icon on the right and an
 * empty title. Closing finishes the activity through AppManagerUtil. The share button has an empty
 * click handler, and this screen binds the WebView but never loads a URL into it.
 */
package com.sellara.gx.wtsm.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

public class ArticleWebViewActivity extends BaseActivity {
    private static String TAG = ArticleWebViewActivity.class.getSimpleName();
    private WebView webView;
    private DefaultNavigation.Builder builder;

    @Override
    protected void initView() {
        webView = findViewById(R.id.banner_web);
    }

    @Override
    public void initTitle() {
        // The navigation bar attaches to the first child of the window's decor view, so
        // setRootView must have set the content view before this builder runs.
        builder = new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)
                getWindow().getDecorView()).getChildAt(0));
        builder.setLeftIcon(R.drawable.cha)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setRightIcon(R.drawable.fenx)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setTitle("")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initData() {

    }
}
