/*
 * Robolectric tests of the "我的文章" tab of ArticlePromoteActivity. Each test logs in a fresh user,
 * grabs article pages through the server, opens the screen on that tab and drives the list by
 * touch. The touch input is either a row's swipe menu (edit, share, preview, delete) or a pull
 * gesture that pages or reloads. Results are checked in the list rows, in the intents the screen
 * starts, in dialogs and toasts, and by asking the server directly over http with the saved token.
 * The list helpers come from ArticlePromoteActivityTest and the driver helpers (until, tap,
 * nextStarted) from AppDriver.
 */
package com.sellara.gx.wtsm.fragment.article;

import static com.sellara.gx.wtsm.activity.home.ArticlePromoteActivityTest.articles;
import static com.sellara.gx.wtsm.activity.home.ArticlePromoteActivityTest.grab;
import static com.sellara.gx.wtsm.activity.home.ArticlePromoteActivityTest.http;
import static com.sellara.gx.wtsm.activity.home.ArticlePromoteActivityTest.open;
import static com.sellara.gx.wtsm.activity.home.ArticlePromoteActivityTest.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.PublishTextActivity;
import com.sellara.gx.wtsm.activity.home.ArticlePromoteActivity;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.home.ZhuaQuActivity2;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class MyArticleFragmentTest extends AppDriver {

    /** A logged-in user with these articles (the first one newest), on the "我的文章" tab. */
    private static ArticlePromoteActivity myArticles(String... pages) throws Exception {
        logInFresh();
        // Pages are grabbed from last to first, so pages[0] is grabbed last and becomes the
        // newest, top row; with twelvePages("site") the top title is therefore "抓取自
        // site0.example.org".
        for (int i = pages.length - 1; i >= 0; i--) {
            grab(pages[i]);
        }
        ArticlePromoteActivity screen = open();
        selectTab(screen, 1);
        return screen;
    }

    /** A tap on the row opens its swipe menu; then a tap on the menu's item (0 edit, 1 share, 2 preview, 3 delete). */
    private static void menu(ListView list, int position, int item) {
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one; for example, position 3 with row 2 at the top gives child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The item click opens the row's swipe menu, which is the row's second child; its children
        // are the menu items in the order given above.
        list.performItemClick(row, position, position);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(item).performClick();
        // Runs the work the item posted to the main looper, such as a request callback or a
        // dialog, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unlike menu, this does not subtract the first visible position, so callers read rows only
     * while the list is at its top.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.my_article_title_tv)).getText().toString();
    }

    /** A finger drags the list by dy pixels (less than 0: up) and lets go. */
    private static void pull(Activity screen, int dy) {
        View layout = screen.findViewById(R.id.swipeToLoadLayout);
        // The gesture is ten moves of dy/10 each, 10 ms apart, then a release. For dy = -400 the
        // finger goes 200 → 160 → … → -200; dy*i/10 is integer arithmetic, so i = 3 gives y = 80.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    }

    @Test
    public void theListPagesOnPullUpAndStartsOverOnPullDown() throws Exception {
        // Twelve articles and a first load of ten: pulling up from row 9 appends the last two, and
        // pulling down from the top reloads only the first ten.
        ArticlePromoteActivity screen = myArticles(twelvePages("site"));
        ListView list = articles(screen, 10);
        assertEquals("抓取自 site0.example.org", title(list, 0));

        // The selection puts the list at its bottom, and the looper then lets that scroll settle,
        // so the pull counts as load-more rather than refresh.
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        pull(screen, -400);
        articles(screen, 12);

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        pull(screen, 400);
        articles(screen, 10);
    }

    /** Twelve article addresses, one a site of that name. */
    private static String[] twelvePages(String site) {
        String[] pages = new String[12];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = "https://" + site + i + ".example.org/a";
        }
        return pages;
    }

    /** Scrolls to the last row and pulls up. */
    private static void more(Activity screen, ListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        pull(screen, -400);
    }

    @Test
    public void afterPagingADeleteOrAnEditStartsTheListOver() throws Exception {
        ArticlePromoteActivity screen = myArticles(twelvePages("other"));
        ListView list = articles(screen, 10);
        more(screen, list);
        articles(screen, 12);
        list.setSelection(0);
        ShadowLooper.idleMainLooper();

        // Deleting from the paged list of 12 leaves 11 on the server, but the list restarts at its
        // first page of 10; paging again adds the eleventh.
        menu(list, 0, 3);
        articles(screen, 10);
        more(screen, list);
        articles(screen, 11);

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        menu(list, 0, 0);
        // Delivers RESULT_OK for the edit screen's intent, as if the editor had returned, which
        // triggers the same restart to 10 rows.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, null);
        articles(screen, 10);
        more(screen, list);
        articles(screen, 11);
    }

    @Test
    public void editingAnArticleReloadsTheList() throws Exception {
        ArticlePromoteActivity screen = myArticles("https://mp.weixin.qq.com/s/one");
        ListView list = articles(screen, 1);

        // Menu item 0 starts ZhuaQuActivity2, which is then built from that very intent so it sees
        // the same url extra.
        menu(list, 0, 0);
        Intent toEdit = nextStarted(screen);
        assertEquals(ZhuaQuActivity2.class.getName(), toEdit.getComponent().getClassName());
        ZhuaQuActivity2 edit = Robolectric.buildActivity(ZhuaQuActivity2.class, toEdit).setup().get();
        String page = shadowOf(findWebView(edit.findViewById(R.id.linerLayout))).getLastLoadedUrl();
        // The editor loads the article's url with the user's token appended, as "&token=".
        assertEquals(toEdit.getStringExtra("url") + "&token=" + SharedData.getInstance().getString("token"), page);
        // The title is changed on the server by posting to the editor page itself; the list only
        // shows it after the reload checked below.
        assertTrue(http(page, "title=" + URLEncoder.encode("新标题", "UTF-8")).contains("已保存"));
        WebView web = findWebView(edit.findViewById(R.id.linerLayout));
        // With two history entries the editor's web view can go back, so Back is consumed by one
        // goBack and does not finish the screen, while the volume key is not consumed.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "#preview");
        assertFalse(edit.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(edit.isFinishing());
        tap(edit, R.id.left_ll);
        // The editor's result code is relayed to the list screen, whose reload is awaited until
        // the top row shows the new title.
        shadowOf(screen).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);

        until(() -> title(list, 0).equals("新标题"));
    }

    /**
     * Depth-first search that returns the first WebView found, or null; the loop test re-checks
     * instanceof, so a view that is not a group is scanned zero times.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theShareSheetSharesTheArticle() throws Exception {
        ArticlePromoteActivity screen = myArticles("https://mp.weixin.qq.com/s/two");
        ListView list = articles(screen, 1);

        menu(list, 0, 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In the share sheet opened from this tab the grab entry is hidden and the contacts-circle
        // entry is shown.
        assertEquals(View.GONE, sheet.findViewById(R.id.zhuaquwenzhang_dialog).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.contact_circle_tv).getVisibility());
        tapDialog(R.id.share_qq_dialog);
        // A QQ share fails under Robolectric; the test expects a toast starting "分享失败:" and the
        // sheet to close.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败:"));
        assertFalse(sheet.isShowing());

        menu(list, 0, 1);
        tapDialog(R.id.contact_circle_tv);
        Intent publish = nextStarted(screen);
        assertEquals(PublishTextActivity.class.getName(), publish.getComponent().getClassName());
        // Sharing to the contacts circle opens PublishTextActivity with the article's title and a
        // url of the form formalUrlwx + "/article/show?id=".
        assertEquals("抓取自 mp.weixin.qq.com", publish.getStringExtra("title"));
        assertTrue(publish.getStringExtra("url").startsWith(Properties.formalUrlwx + "/article/show?id="));
    }

    @Test
    public void previewOpensTheArticleInTheBrowserWithoutGrabbing() throws Exception {
        ArticlePromoteActivity screen = myArticles("https://mp.weixin.qq.com/s/three");
        ListView list = articles(screen, 1);

        menu(list, 0, 2);

        Intent preview = nextStarted(screen);
        assertEquals(BannerStartWebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview url serves the grabbed page, so the title text appears in it; the isGrap
        // extra is noGrap, and the type is "article".
        assertTrue(http(preview.getStringExtra("url"), null).contains("抓取自 mp.weixin.qq.com"));
        assertEquals(Properties.noGrap, preview.getStringExtra(Properties.isGrap));
        assertEquals("article", preview.getStringExtra("type"));
    }

    @Test
    public void deleteRemovesTheArticleFromTheServerAndTheList() throws Exception {
        ArticlePromoteActivity screen = myArticles("https://a.example.org/1", "https://b.example.org/2");
        ListView list = articles(screen, 2);

        // The top row is the newest grab, a.example.org; deleting it should leave only b.
        menu(list, 0, 3);

        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        articles(screen, 1);
        assertEquals("抓取自 b.example.org", title(list, 0));
        // The server's list, page 0, is read directly to prove the delete reached the server and
        // not only the adapter.
        String left = http(Properties.formalUrl + Properties.article_ajax_list + "?page=0&token=" + SharedData.getInstance().getString("token"), null);
        assertFalse(left.contains("a.example.org"));
    }
}
