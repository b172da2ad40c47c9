/*
 * Robolectric tests drive SearchInformationActivity against the server: helpers create other users
 * over HTTP, type a keyword into search_edit, advance the paused main looper past the wait after
 * typing, and count the rows in search_recycler. Each test calls logInFresh, seeds the users or
 * history it needs, and then polls with until() because results and stored history appear only
 * after the looper has run the posted work. The tests cover a first page of 12 rows with a pull-up
 * that loads the 13th, the keyword written to the "historical_record" entry of SharedData,
 * replaying and clearing history, the no-match toast, and a repeated exchange request on a tapped
 * result.
 */
package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SearchInformationActivityTest extends AppDriver {

    /** Another registered user whose card shows this name (set through account/update_user). */
    public static void someone(String name) throws Exception {
        // The register response is parsed as JSON and data.token is read from it. A response
        // without a data object or a token field throws here, which fails the calling test before
        // any search runs.
        String token = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        // The body is form-encoded by hand. Only the name is URL-encoded; the token is appended as
        // it stands.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.service.example/index.php/api/account/update_user").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + token + "&name=" + URLEncoder.encode(name, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream is what sends the request and waits for the reply. The body is
        // discarded, and an error status makes getInputStream throw, which aborts the test.
        c.getInputStream().close();
    }

    /** A word no other test's card carries. */
    public static String word() {
        // Three random lowercase letters give 26^3 = 17576 possible words. Tests rely on their
        // keyword matching only the cards they created themselves.
        Random random = new Random();
        return "" + (char) ('a' + random.nextInt(26)) + (char) ('a' + random.nextInt(26)) + (char) ('a' + random.nextInt(26));
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due in
        // that time, so the delays after typing and dragging pass without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drag over the view: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    public static void drag(View view, int dy) {
        // Worked example: with dy = -400 the finger goes down at y=300, then moves in ten 10 ms
        // steps through 260, 220 … -100, and lifts at t+120 ms at y=-100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 300 + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
        // 1100 ms of idling lets the tasks posted by the gesture, such as a load or a refresh, run
        // before the caller polls.
        idle(1100);
    }

    private static int rows(SearchInformationActivity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.search_recycler)).getAdapter();
        // Returns 0 while no adapter is set, so until() can poll this before the first result
        // arrives without a NullPointerException.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static SearchInformationActivity search(String text) {
        // setup() takes the activity through create, start and resume. The 2500 ms idle after
        // typing gives the search posted by the text change time to be sent.
        SearchInformationActivity screen = Robolectric.buildActivity(SearchInformationActivity.class).setup().get();
        type(screen, R.id.search_edit, text);
        idle(2500);
        return screen;
    }

    @Test
    public void aKeywordFindsCardsPagesAndIsRemembered() throws Exception {
        logInFresh();
        String k = word();
        // Thirteen users named k0 to k12: one more than the 12 rows the first page is expected to
        // hold, so a second page with exactly one row exists.
        for (int i = 0; i < 13; i++) {
            someone(k + i);
        }
        SearchInformationActivity screen = search(k);
        until(() -> rows(screen) == 12);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.search_recycler);
        // Scrolling to index 11, the last loaded row, puts the list at its end, so the upward drag
        // that follows is read as a load-more and not as a list scroll.
        list.scrollToPosition(11);
        idle(100);

        // A negative dy is a pull-up on the refresh frame. The test expects it to append the one
        // remaining match.
        drag(screen.findViewById(R.id.ptr_classic_frame), -400);

        until(() -> rows(screen) == 13);
        // The keyword must have been saved into the comma-separated history string. With results
        // showing, history_record_relative is expected to be hidden.
        assertTrue(SharedData.getInstance().getString("historical_record").contains(k));
        assertEquals(View.GONE, screen.findViewById(R.id.history_record_relative).getVisibility());

        String other = word();
        someone(other);
        // A second search on the same screen must leave exactly one row. This shows that the 13
        // earlier rows are replaced, not appended to.
        type(screen, R.id.search_edit, other);
        idle(2500);
        until(() -> rows(screen) == 1);
    }

    @Test
    public void aHistoryEntrySearchesAgainAndClearEmptiesIt() throws Exception {
        logInFresh();
        String k = word();
        someone(k + "x");
        // Seeds two history entries joined by a comma. The history list must show both, and the
        // entry at index 1 is k.
        SharedData.getInstance().set("historical_record", "zzzz," + k);
        SearchInformationActivity screen = Robolectric.buildActivity(SearchInformationActivity.class).setup().get();
        RecyclerView history = (RecyclerView) screen.findViewById(R.id.search_history_recycler);
        idle(100);
        assertEquals(2, history.getAdapter().getItemCount());

        // Clicking the second history row must put k into the search box and search again. The
        // 2500 ms idle covers the delayed search.
        history.getChildAt(1).performClick();
        idle(2500);

        assertEquals(k, ((android.widget.TextView) screen.findViewById(R.id.search_edit)).getText().toString());
        until(() -> rows(screen) == 1);
        // The box is emptied before clear_tv is tapped. After the tap the stored history must be
        // the empty string and the history panel hidden.
        type(screen, R.id.search_edit, "");
        tap(screen, R.id.clear_tv);
        assertEquals("", SharedData.getInstance().getString("historical_record"));
        assertEquals(View.GONE, screen.findViewById(R.id.history_record_relative).getVisibility());

        type(screen, R.id.search_edit, k + "x");
        idle(2500);
        // Polls because the history write follows the search. After clearing, the single new entry
        // is stored on its own, with no leading comma.
        until(() -> !SharedData.getInstance().getString("historical_record").isEmpty());
        assertEquals(k + "x", SharedData.getInstance().getString("historical_record"));
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        logInFresh();
        // A fixed prefix plus a random word matches no card. The test waits until the latest toast
        // is the fixed no-result text.
        search("无此人" + word());
        until(() -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingAResultOffersTheExchange() throws Exception {
        logInFresh();
        String k = word();
        // A second user is registered here so that the card searched for belongs to someone other
        // than the logged-in searcher.
        String token = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        // Fills that user's card with name k, a URL-encoded position and industry_id 1. Row 0 is
        // then expected to show that position and the industry label that the server gives for id
        // 1.
        call(Properties.formalUrl + "/card/ajax_baseinfo", "token=" + token + "&name=" + k + "&position=" + URLEncoder.encode("经理", "UTF-8") + "&industry_id=1");
        SearchInformationActivity screen = search(k);
        until(() -> rows(screen) == 1);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.search_recycler);
        idle(100);
        assertEquals("经理", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.renmai_zhiye)).getText().toString());
        assertEquals("互联网", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.renmai_hanyeleibie)).getText().toString());

        // The first tap and dialog confirmation must succeed. Repeating the same request must be
        // refused with a different toast, and the screen must stay open.
        list.getChildAt(0).performClick();
        tapDialog(R.id.dialog_submit);
        until(() -> "交换微网申请成功，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).performClick();
        tapDialog(R.id.dialog_submit);
        until(() -> "交换微网失败,已申请，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
