/*
 * Opens a web page in an AgentWeb view placed inside linerLayout, with the stored token appended
 * to the address, under a title bar. The back key steps back through the page's own history first
 * and finishes the activity only when there is none.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;

public class ZhuaQuActivity2 extends BaseActivity {

    private static final String TAG = "ZhuaQuActivity2";
    LinearLayout linerLayout;
    String url;
    String title;
    private Intent intent;
    private WebView webView;
    private AgentWeb agentWeb;
    @Override
    protected void initView() {
        linerLayout = (LinearLayout) findViewById(R.id.linerLayout);

        intent = getIntent();
        // The token is joined with "&", which fits an address that already has a query:
        // "page?id=3" becomes "page?id=3&token=abc". A missing extra gives a string starting with
        // "null".
        url = intent.getStringExtra("url")+"&token="+SharedData.getInstance().getString("token");
        title = intent.getStringExtra("title");

        Log.e("zhuaqu", String.valueOf(intent.getStringExtra("url")));

        // AgentWeb creates the WebView, adds it to linerLayout filling both dimensions, shows its
        // default progress indicator and loads url at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 ，如果父控件为RelativeLayout ， 那么第二参数需要传入RelativeLayout.LayoutParams
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Kept for onKeyDown, which needs the created WebView to check and walk its history.
        webView = agentWeb.getWebCreator().getWebView();
        // the edit page saves the article itself: whoever opened this reloads its list when it closes
        setResult(RESULT_OK);

    }

    @Override
    public void initTitle() {
        // The bar title is always 编辑. Close ends the screen through AppManagerUtil, separate from
        // the back-key path below.
        new DefaultNavigation.Builder(this,
                (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("编辑").create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_zhuaqu2);
    }

    @Override
    public void initData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with page history goes back one page and consumes the key, and back without history
        // finishes the activity. Every other key returns false without calling super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
