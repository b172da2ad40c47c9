/* Stand-in for AgentWeb's AgentWeb (not served by any registry): with(activity) builds a WebView with a
 * thin progress bar on top, adds it to the given parent, and go(url) loads the page in it;
 * getWebCreator() hands out that WebView. */
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final boolean indicator;
    private WebView webView;
    private ProgressBar progressBar;

    private AgentWeb(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams, boolean indicator) {
        this.activity = activity;
        this.parent = parent;
        this.layoutParams = layoutParams;
        this.indicator = indicator;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Builds the views and adds them to the parent (once). */
    AgentWeb ready() {
        if (webView != null) {
            return this;
        }
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (indicator) {
            // The default indicator in this stub is a plain horizontal ProgressBar three
            // density-independent pixels tall, hidden once progress reaches 100, rather than
            // AgentWeb's own indicator view.
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int h = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        if (layoutParams != null) {
            parent.addView(frame, layoutParams);
        } else {
            parent.addView(frame);
        }
        return this;
    }

    AgentWeb go(String url) {
        ready();
        if (url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(activity, parent, layoutParams);
        }
    }

    public static class IndicatorBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(new AgentWeb(activity, parent, layoutParams, true));
        }
    }

    public static class CommonBuilder {
        private final AgentWeb agentWeb;

        CommonBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(agentWeb);
        }
    }
}
