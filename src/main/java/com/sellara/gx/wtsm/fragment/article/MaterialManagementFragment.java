/*
 * Shows a server page inside a WebView; the URL is built from the base URL, the texture_lists path
 * and the user's saved token as a query parameter. The inflated view is cached in a field and
 * returned again by later onCreateView calls. onViewCreated sets up the WebView and loads the page
 * on each run.
 */
package com.sellara.gx.wtsm.fragment.article;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

/**
 * The "素材管理" tab: the user's materials page (texture/lists) from the server, in a WebView.
 */
public class MaterialManagementFragment extends Fragment {
    private View view;
    private WebView webView;

    public static MaterialManagementFragment getInstantsFragment() {
        // Returns a new fragment on each call, with no arguments set.
        return new MaterialManagementFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent; the view is kept and reused whenever the fragment's view
            // is created again.
            view = inflater.inflate(R.layout.fragment_material_management, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        webView = (WebView) view.findViewById(R.id.material_web);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page's scripts; wide viewport together
        // with overview mode fits the page to the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // pages of the materials site stay in this view
        webView.setWebViewClient(new WebViewClient());
        // Each run of onViewCreated loads the page from the start.
        webView.loadUrl(Properties.formalUrl + Properties.texture_lists + "?token=" + SharedData.getInstance().getString("token"));
    }
}
