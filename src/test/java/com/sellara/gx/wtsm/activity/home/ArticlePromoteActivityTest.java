package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ArticlePromoteActivityTest extends AppDriver {

    /** Opens the articles screen as the home shortcut does (no extras). */
    public static ArticlePromoteActivity open() {
        ArticlePromoteActivity screen = Robolectric.buildActivity(ArticlePromoteActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    public static void selectTab(Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.article_tablayout)).getTabAt(position).select();
        ShadowLooper.idleMainLooper();
    }

    /** "我的文章"'s list once it shows that many rows. */
    public static ListView articles(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() > 0 == rows > 0);
        return list;
    }

    /** What the web page (or the browser's grab) sends: GET, or POST when form is given. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Grabs a page for the logged-in user as the browser does; returns the article's id. */
    public static String grab(String page) throws Exception {
        String reply = http(Properties.formalUrl + Properties.article_ajaxFetch + "?url=" + URLEncoder.encode(page, "UTF-8")
                + "&token=" + SharedData.getInstance().getString("token"), null);
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** The browser as a hot-article link opens it, with that page loaded. */
    private static BannerStartWebViewActivity browse(ArticlePromoteActivity screen, String link) {
        WebView hot = screen.findViewById(R.id.hot_article_web);
        shadowOf(hot).getWebViewClient().shouldOverrideUrlLoading(hot, link);
        BannerStartWebViewActivity browser = Robolectric.buildActivity(BannerStartWebViewActivity.class, nextStarted(screen)).setup().get();
        WebView page = browser.findViewById(R.id.banner_web);
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        return browser;
    }

    @Test
    public void tabsSwitchAndTheSourceHeaderShowsOnlyOnTheFirst() throws Exception {
        logInFresh();
        ArticlePromoteActivity screen = open();
        View header = screen.findViewById(R.id.hot_article_top_ll), picker = screen.findViewById(R.id.article_sreach_linear);
        ViewPager pager = screen.findViewById(R.id.article_viewpager);
        tap(screen, R.id.selecte_tv);
        assertEquals(View.VISIBLE, picker.getVisibility());

        selectTab(screen, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, picker.getVisibility());
        selectTab(screen, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, header.getVisibility());
        selectTab(screen, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void theChosenSourceLoadsAndItsLinksOpenInTheBrowser() throws Exception {
        logInFresh();
        ArticlePromoteActivity screen = open();
        WebView hot = screen.findViewById(R.id.hot_article_web);
        assertEquals(Properties.sogou_wechat, shadowOf(hot).getLastLoadedUrl());

        tap(screen, R.id.selecte_tv);
        tap(screen, R.id.today_handlins_tv);

        assertEquals(Properties.today_headlines, shadowOf(hot).getLastLoadedUrl());
        assertEquals("今日头条", ((TextView) screen.findViewById(R.id.selecte_tv)).getText().toString());
        assertTrue(screen.findViewById(R.id.today_handlins_tv).isSelected());
        assertFalse(screen.findViewById(R.id.sogou_wechat_tv).isSelected());
        shadowOf(hot).getWebViewClient().shouldOverrideUrlLoading(hot, "https://m.toutiao.com/group/42/");
        Intent browser = nextStarted(screen);
        assertEquals(BannerStartWebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://m.toutiao.com/group/42/", browser.getStringExtra("url"));
        assertEquals("今日头条", browser.getStringExtra("title"));
        assertEquals("article", browser.getStringExtra("type"));
    }

    @Test
    public void aGrabbedArticleShowsInMyArticlesAfterEditing() throws Exception {
        logInFresh();
        ArticlePromoteActivity screen = open();
        BannerStartWebViewActivity browser = browse(screen, "https://mp.weixin.qq.com/s/abc");

        tap(browser, R.id.right_ll);
        tapDialog(R.id.zhuaquwenzhang_dialog);
        Intent toEdit = nextStarted(browser);
        assertEquals(ZhuaQuActivity2.class.getName(), toEdit.getComponent().getClassName());
        assertTrue(toEdit.getStringExtra("url").startsWith(Properties.formalUrl + "/article/edit?id="));
        ZhuaQuActivity2 edit = Robolectric.buildActivity(ZhuaQuActivity2.class, toEdit).setup().get();
        tap(edit, R.id.left_ll);
        assertTrue(edit.isFinishing());
        shadowOf(browser).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);

        assertTrue(browser.isFinishing());
        ListView list = articles(screen, 1);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.article_viewpager)).getCurrentItem());
        assertEquals("抓取自 mp.weixin.qq.com", ((TextView) list.getChildAt(0).findViewById(R.id.my_article_title_tv)).getText().toString());
    }

    @Test
    public void aPageTheServerCannotGrabIsRefused() throws Exception {
        logInFresh();
        BannerStartWebViewActivity browser = browse(open(), "about:blank");

        tap(browser, R.id.right_ll);
        tapDialog(R.id.zhuaquwenzhang_dialog);

        until(() -> "抓取失败，该文章无法抓取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, browser.findViewById(R.id.grab_ongoing_linear).getVisibility());
    }

    @Test
    public void theMaterialsTabShowsTheUsersMaterialsPage() throws Exception {
        logInFresh();
        ArticlePromoteActivity screen = open();

        selectTab(screen, 2);

        WebView web = screen.findViewById(R.id.material_web);
        assertEquals(Properties.formalUrl + "/texture/lists?token=" + SharedData.getInstance().getString("token"),
                shadowOf(web).getLastLoadedUrl());
    }
}
