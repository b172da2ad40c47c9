/*
 * Robolectric tests for the home tab of MainActivity. They cover the three-column card grid,
 * paging by pull-up and pull-down drags, the industry filter picker, and the reload after a login.
 * They also cover the card dialog, the server-driven shortcuts and banner, and the header icons.
 * Most tests log a fresh user in and create other users through someone, then open MainActivity
 * and poll the HomeAdapter data. Data index 0 is a title entry, and data index i sits at layout
 * position i + 1, so the grid helpers shift by one and scroll there before reading a view holder.
 */
package com.sellara.gx.wtsm.fragment;

import static com.sellara.gx.wtsm.activity.home.SearchInformationActivityTest.drag;
import static com.sellara.gx.wtsm.activity.home.SearchInformationActivityTest.idle;
import static com.sellara.gx.wtsm.activity.home.SearchInformationActivityTest.someone;
import static com.sellara.gx.wtsm.activity.home.SearchInformationActivityTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.ArticlePromoteActivity;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.home.HangYeXuanZeActivity;
import com.sellara.gx.wtsm.activity.home.MapMyActivity;
import com.sellara.gx.wtsm.activity.home.MpZzActivity;
import com.sellara.gx.wtsm.activity.home.MyJiaPuActivity;
import com.sellara.gx.wtsm.activity.home.SearchInformationActivity;
import com.sellara.gx.wtsm.activity.mingpianjia.ScanCodeActivity;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivityTest;
import com.sellara.gx.wtsm.adapter.HomeAdapter;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppDriver {

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one entry means at least one card has loaded after the title entry at index 0.
        until(() -> cards(main).size() > 1);
        return main;
    }

    private static RecyclerView grid(Activity main) {
        return (RecyclerView) main.findViewById(R.id.rcv);
    }

    private static List<RenMaiResult.DataBean.ListsBean> cards(Activity main) {
        HomeAdapter adapter = (HomeAdapter) grid(main).getAdapter();
        // Returns an empty list while no adapter is set, so polling helpers can call it early.
        return adapter == null ? java.util.Collections.emptyList() : adapter.getData();
    }

    /** The grid cell of this data index (the header is layout position 0). */
    private static View cell(Activity main, int index) {
        // Scrolling first and idling 100 ms lays the cell out, so findViewHolderForLayoutPosition
        // finds a holder for it.
        grid(main).scrollToPosition(index + 1);
        idle(100);
        return grid(main).findViewHolderForLayoutPosition(index + 1).itemView;
    }

    private static String shown(int id) {
        // Reads a text of the most recent dialog, which is the card dialog in these tests.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theGridShowsOtherUsersCardsAndPages() throws Exception {
        logInFresh();
        String k = word();
        for (int i = 0; i < 13; i++) {
            someone(k + i);
        }
        MainActivity main = home();

        assertEquals(3, ((StaggeredGridLayoutManager) grid(main).getLayoutManager()).getSpanCount());
        assertEquals("人脉推荐", ((TextView) cell(main, 0).findViewById(R.id.pb_renmai_name)).getText().toString());
        // The first page holds 13 data entries, the title entry at index 0 among them.
        assertEquals(13, cards(main).size());
        assertTrue(cards(main).get(1).getName() != null);
        int pages = 1;
        // Keeps pulling up from the last cell until the end-of-data toast shows, capped at 50
        // pages so the loop ends even if that toast never comes.
        while (!"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()) && pages < 50) {
            int before = cards(main).size();
            cell(main, before - 1);
            drag(main.findViewById(R.id.ptr_classic_frame_layout), -400);
            // Each round waits for either new entries or the end toast, so the last round cannot
            // hang.
            until(() -> cards(main).size() > before || "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
            pages++;
        }
        assertTrue(pages > 1 && cards(main).size() > 13);
        boolean mine = false;
        for (RenMaiResult.DataBean.ListsBean card : cards(main)) {
            // k + "12" is the last of the 13 users made here and must be somewhere in the paged
            // data.
            mine |= (k + "12").equals(card.getName());
        }
        assertTrue(mine);

        cell(main, 0);
        // A downward drag from the top reloads, and the data drops back to its first 13 entries.
        drag(main.findViewById(R.id.ptr_classic_frame_layout), 400);
        until(() -> cards(main).size() == 13);
    }

    private static List<String> ids(Activity main) {
        List<String> ids = new java.util.ArrayList<>();
        for (RenMaiResult.DataBean.ListsBean card : cards(main)) {
            ids.add(card.getId());
        }
        return ids;
    }

    /** Opens the industry filter from the title cell, taps the tags at these positions and "完成". */
    private static void filter(MainActivity main, int... tags) {
        // Clicking the title cell at data index 0 starts the industry picker.
        cell(main, 0).performClick();
        Intent picker = nextStarted(main);
        assertEquals(HangYeXuanZeActivity.class.getName(), picker.getComponent().getClassName());
        HangYeXuanZeActivity screen = Robolectric.buildActivity(HangYeXuanZeActivity.class, picker).setup().get();
        // The picker gives its tag groups the view ids 0, 1 and so on, so the test waits for group
        // 0 to exist.
        until(() -> screen.findViewById(0) != null);
        ViewGroup firstGroup = (ViewGroup) screen.findViewById(0);
        assertEquals("互联网", ((TextView) firstGroup.getChildAt(0)).getText().toString());
        for (int tag : tags) {
            firstGroup.getChildAt(tag).performClick();
        }
        tap(screen, R.id.right_ll);
        // The picker finishes with result code 2, and that code and its result intent are handed
        // back to MainActivity.
        assertEquals(2, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(picker, 2, shadowOf(screen).getResultIntent());
    }

    @Test
    public void theIndustryFilterReloadsTheGrid() throws Exception {
        logInFresh();
        String k = word();
        for (int i = 0; i < 13; i++) {
            someone(k + i);
        }
        String token = new com.google.gson.JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        // One extra user gets a card with name k and industry_id 1, saved directly through the
        // card endpoint.
        call(Properties.formalUrl + "/card/ajax_baseinfo", "token=" + token + "&name=" + k + "&industry_id=1");
        MainActivity main = home();
        List<String> all = ids(main);
        cell(main, all.size() - 1);
        drag(main.findViewById(R.id.ptr_classic_frame_layout), -400);
        until(() -> cards(main).size() > all.size()); // a second page is loaded before the filter

        // Tag 0 of the first group is chosen, and every entry after the title must then carry that
        // industry.
        filter(main, 0);

        assertEquals("互联网", SharedData.getInstance().getString("industry_select"));
        until(() -> cards(main).size() > 1 && cards(main).subList(1, cards(main).size()).stream().allMatch(c -> "互联网".equals(c.getIndustry())));
        // With no tags the selection is cleared; the grid must return to exactly its original
        // first-page ids, dropping the second page loaded earlier.
        filter(main);
        until(() -> ids(main).equals(all));
    }

    @Test
    public void thePickerReturnsTheTagsOfEveryGroup() throws Exception {
        logInFresh();
        HangYeXuanZeActivity screen = Robolectric.buildActivity(HangYeXuanZeActivity.class).setup().get();
        // Waits for group 1 so that a tag in each of two groups can be clicked.
        until(() -> screen.findViewById(1) != null);
        ((ViewGroup) screen.findViewById(0)).getChildAt(0).performClick();
        ((ViewGroup) screen.findViewById(1)).getChildAt(1).performClick();
        tap(screen, R.id.right_ll);
        // Tags chosen in different groups are joined by commas, both in the result and in
        // SharedData.
        assertEquals("互联网,医疗健康", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("互联网,医疗健康", SharedData.getInstance().getString("industry_select"));
    }

    @Test
    public void aLoginReloadsTheGridFromTheStart() throws Exception {
        String mobile = logInFresh();
        String k = word();
        for (int i = 0; i < 13; i++) {
            someone(k + i);
        }
        MainActivity main = home();
        List<String> all = ids(main);
        cell(main, all.size() - 1);
        drag(main.findViewById(R.id.ptr_classic_frame_layout), -400);
        until(() -> cards(main).size() > all.size());

        // The same account logs in again through the login screen, which must trigger the reload.
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");

        // The grid is back to only its first page, in the same order.
        until(() -> ids(main).equals(all));
    }

    @Test
    public void aCardOpensTheDialogWhichWalksAndExchanges() throws Exception {
        logInFresh();
        String k = word();
        for (int i = 0; i < 13; i++) {
            someone(k + i);
        }
        MainActivity main = home();
        cell(main, 1).performClick();
        assertEquals(cards(main).get(1).getName(), shown(R.id.card_name_tv));

        // last is the second-to-last loaded entry, so "next" reaches the final loaded card and
        // then one beyond it.
        int last = cards(main).size() - 2;
        cell(main, last).performClick();
        tapDialog(R.id.card_next_btn);
        assertEquals(cards(main).get(last + 1).getName(), shown(R.id.card_name_tv));
        // Stepping past the loaded data makes the grid fetch more, so entry last + 2 exists once
        // this wait passes.
        until(() -> cards(main).size() > last + 2);
        tapDialog(R.id.card_next_btn);
        assertEquals(cards(main).get(last + 2).getName(), shown(R.id.card_name_tv));

        // The first exchange request succeeds; repeating it on the same card gives the
        // already-applied toast.
        tapDialog(R.id.card_exchange_btn);
        until(() -> "交换微网申请成功，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));
        cell(main, last + 2).performClick();
        tapDialog(R.id.card_exchange_btn);
        until(() -> "交换微网失败,已申请，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));

        cell(main, 1).performClick();
        // Tapping the head image opens a web page for that card, keyed by the card's user id.
        tapDialog(R.id.card_head_img);
        Intent page = nextStarted(main);
        assertEquals(BannerStartWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BaseActivity.Urlwx + "/public/show", page.getStringExtra("url"));
        assertEquals(cards(main).get(1).getUser_Id(), page.getStringExtra("card_id"));
        // browse fetches the page's HTML, which must show that card's name.
        assertTrue(browse(page).contains("姓名：" + cards(main).get(1).getName()));
    }

    @Test
    public void bannerAndShortcutsComeFromTheServer() throws Exception {
        logInFresh();
        String me = word();
        // The logged-in user gets a card named me, which the web shortcut pages must later show.
        saveCard(SharedData.getInstance().getString("token"), me, "示例公司");
        someone(word());
        MainActivity main = home();
        // wdjp_tv is filled in from the server, so waiting for it means the shortcut labels have
        // loaded.
        until(() -> ((TextView) main.findViewById(R.id.wdjp_tv)).getText().length() > 0);
        String wx = "https://cards.example/index.php/wx";
        // Each row holds the label view id, the expected label, and either the activity class it
        // opens or the url passed to the web page.
        Object[][] shortcuts = {
                {R.id.wdmp_tv, "我的微网", wx + "/public/show"}, {R.id.mpzz_tv, "微网制作", MpZzActivity.class},
                {R.id.wzzq_tv, "微站专区", wx + "/website/index"}, {R.id.jrhk_tv, "今日获客", ArticlePromoteActivity.class},
                {R.id.qymp_tv, "企业名片", wx + "/company/index"}, {R.id.wdfs_tv, "微店粉丝", wx + "/fans/index"},
                {R.id.wddp_tv, "我的店铺", BaseActivity.Url + "/shop/index"}, {R.id.wdjp_tv, "我的家谱", MyJiaPuActivity.class}};
        for (Object[] s : shortcuts) {
            TextView label = (TextView) main.findViewById((Integer) s[0]);
            assertEquals(s[1], label.getText().toString());
            label.performClick();
            Intent next = nextStarted(main);
            // Class targets are checked by component name; url targets must also pass the label as
            // title and render the user's card.
            if (s[2] instanceof Class) {
                assertEquals(((Class<?>) s[2]).getName(), next.getComponent().getClassName());
            } else {
                assertEquals(s[2], next.getStringExtra("url"));
                assertEquals(s[1], next.getStringExtra("title"));
                String html = browse(next);
                assertTrue(html, html.contains("姓名：" + me) && html.contains("公司：示例公司"));
            }
        }

        // The banner's first child is its ViewPager, which must hold three slides.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        // Tapping the first slide opens a web page with the given title and url.
        slides.getChildAt(0).performClick();
        Intent ad = nextStarted(main);
        assertEquals("微通商脉", ad.getStringExtra("title"));
        assertEquals("https://app.example/index.php/wx/public/about", ad.getStringExtra("url"));
        assertTrue(browse(ad).contains("微通商脉"));
    }

    @Test
    public void theHeaderOpensSearchScanAndMap() throws Exception {
        logInFresh();
        someone(word());
        MainActivity main = home();
        Object[][] icons = {{R.id.search_linear, SearchInformationActivity.class}, {R.id.saoyisao_im, ScanCodeActivity.class},
                {R.id.xiaoxi_im, MapMyActivity.class}};
        for (Object[] icon : icons) {
            // Each header icon must start its own activity.
            tap(main, (Integer) icon[0]);
            assertEquals(((Class<?>) icon[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
