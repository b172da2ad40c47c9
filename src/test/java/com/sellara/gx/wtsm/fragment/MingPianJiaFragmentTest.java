/*
 * Drives the main screen's card-box tab under Robolectric against the app's backend and checks its
 * four sub-lists: the pinyin-sorted list with its letter side bar, the industry groups, the
 * exchange requests and the manager list. The static helpers build the server state first. user
 * registers and names a person, ask has new users request an exchange with the logged-in user's
 * card, and hold then adopts every waiting request so that those cards end up held. Most tests log
 * in a fresh user, set that state up, open the screen and then wait with until for replies that
 * come back asynchronously. tab, remakeView and shown are also used by the other tab's tests.
 */
package com.sellara.gx.wtsm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.home.MapActivity;
import com.sellara.gx.wtsm.activity.mingpianjia.AddMingPianActivity;
import com.sellara.gx.wtsm.activity.mingpianjia.HyXxActivity;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivityTest;
import com.sellara.gx.wtsm.adapter.SortAdapter;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.provinceselector.SideBar;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MingPianJiaFragmentTest extends AppDriver {

    /** Posts a form to the backend stand-in the way the app does, and returns the reply. */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app.example/index.php/api" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A new user with that name: {token, card id, user id, mobile}. */
    public static String[] user(String name) throws Exception {
        // Registration's reply data carries the token, the user id and a card whose id is read
        // here. The name is set afterwards in its own call and is URL-encoded because the names
        // used are Chinese.
        String mobile = freshMobile();
        JsonObject data = new JsonParser().parse(register(mobile, "pass1234")).getAsJsonObject().getAsJsonObject("data");
        String token = data.get("token").getAsString();
        post("/account/update_user", "token=" + token + "&name=" + URLEncoder.encode(name, "UTF-8"));
        // Callers depend on the index order: [0] is the token, [2] the user id and [3] the mobile.
        // For example, users[8][3] is the phone of the ninth name passed in.
        return new String[] {token, data.getAsJsonObject("card").get("id").getAsString(), data.get("id").getAsString(), mobile};
    }

    /** The logged-in user's card id. */
    static String myCard() {
        // Needs a logged-in user. It reads the JSON the app keeps under "user" in SharedData and
        // takes its card id, which is the card each exchange request is aimed at.
        return new JsonParser().parse(SharedData.getInstance().getString("user")).getAsJsonObject().getAsJsonObject("card").get("id").getAsString();
    }

    /** New users with these names ask the logged-in user for an exchange; returns them. */
    static String[][] ask(String... names) throws Exception {
        // Results keep the order of names, so users[i] belongs to names[i]. Each new user sends
        // one request, so n names leave n requests waiting.
        String[][] users = new String[names.length][];
        for (int i = 0; i < names.length; i++) {
            users[i] = user(names[i]);
            post("/card/ajax_exchange", "token=" + users[i][0] + "&card_id=" + myCard());
        }
        return users;
    }

    /** Users with these names whose cards the logged-in user holds (their requests adopted). */
    public static String[][] hold(String... names) throws Exception {
        String[][] users = ask(names);
        String token = SharedData.getInstance().getString("token");
        // Adopts every waiting request, not only the ones just made, so requests left by an
        // earlier ask would be adopted too. A user whose request is adopted becomes a card the
        // logged-in user holds.
        for (JsonElement e : waiting(token)) {
            post("/cardbox/ajax_adopt", "token=" + token + "&id=" + e.getAsJsonObject().get("id").getAsString());
        }
        return users;
    }

    /** The requests waiting for that user's answer. */
    static JsonArray waiting(String token) throws Exception {
        // The reply's data is an array whose second entry (index 1) lists the requests still
        // waiting for this user's answer.
        return post("/cardbox/exchange2", "token=" + token).getAsJsonArray("data").get(1).getAsJsonObject().getAsJsonArray("card_list");
    }

    public static MainActivity openCardBox() {
        // setup takes the activity through create, start, resume and visible, so its tabs can be
        // tapped at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_cards);
        return main;
    }

    /** The main screen's tab of that class (the pager's fragment). */
    static Fragment tab(MainActivity main, Class<?> type) {
        // Takes the first fragment of that class among the activity's own fragments; Optional.get
        // throws if there is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** How many views with that id the screen shows. */
    static int shown(View view, int id) {
        // Counts this view when it has the id and isShown is true, which needs it and every
        // ancestor to be visible. A list inside a GONE parent therefore counts 0, and a list that
        // has been made twice and is shown twice counts 2.
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    /** The pager drops the tab's view and makes it again, as it does with a page out of its reach. */
    static void remakeView(MainActivity main, Fragment tab) {
        // commitNow runs each transaction at once. The detach destroys the fragment's view and the
        // attach inflates a new one, so the view has been remade before this returns.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
    }

    static void touchLetter(SideBar bar, int index) {
        until(() -> bar.getHeight() > 0); // laid out: a bar of no height reads every touch as A
        // Touches x 5 at the middle of slot index out of 27 equal slots. On a 540-pixel bar, index
        // 22 gives y = 540 * 22.5 / 27 = 450. The looper is then idled so that the jump the touch
        // triggers runs.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (index + 0.5f) / 27, 0));
        ShadowLooper.idleMainLooper();
    }

    static void tapChild(ExpandableListView list, int group, int child) {
        // The group is expanded first so the child has a flat position in the list. The click then
        // goes through the list's item listener like a tap on that row.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    static String name(ListView list, int position) {
        // The adapter's items are card beans, and position counts from the list's first row.
        return ((PinYingResult.DataBean.CardListBean) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void theFourTabsSwitchTheListAndAddOpensTheAddScreen() throws Exception {
        logInFresh();
        hold("张三");
        MainActivity main = openCardBox();
        FragmentManager manager = tab(main, MingPianJiaFragment.class).getChildFragmentManager();
        String[] tags = {"pinyin", "hangye", "change", "manager"};
        int[] tabs = {R.id.tv_pinyin, R.id.tv_hangye, R.id.tv_change, R.id.tv_manager};
        int[] marks = {R.id.v_pinyi, R.id.v_hangye, R.id.v_change, R.id.v_manager};

        // Visits tabs 1, 2, 3, 0 and then 1 and 2 again, so each tab is both switched to from
        // another and shown a second time. Each pass checks that only the shown tab's child
        // fragment is not hidden, its mark is VISIBLE and its text is red, while the other three
        // are hidden, GONE and black.
        for (int shown : new int[] {1, 2, 3, 0, 1, 2}) {
            tap(main, tabs[shown]);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == shown, !manager.findFragmentByTag(tags[i]).isHidden());
                assertEquals(i == shown ? View.VISIBLE : View.GONE, main.findViewById(marks[i]).getVisibility());
                assertEquals(i == shown ? Color.RED : Color.BLACK, ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
            }
        }
        until(() -> ((ExpandableListView) main.findViewById(R.id.my_listview)).getExpandableListAdapter() != null);

        tap(main, R.id.ll_add);
        assertEquals(AddMingPianActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void pinyinListSortsJumpsAndOpensDetailsAndMap() throws Exception {
        logInFresh();
        String[][] users = hold("王五", "张三", "黄蓉", "阿明", "李四", "郭靖", "陈晨", "范冰", "白云", "邓丽");
        MainActivity main = openCardBox();
        ListView list = main.findViewById(R.id.country_lvcountry);
        // Ten cards are held, so the wait ends once all ten rows are in.
        until(() -> list.getAdapter() != null && list.getCount() == 10);

        // The expected order follows the first letter of each name's pinyin, from A through to Z.
        String[] sorted = {"阿明", "白云", "陈晨", "邓丽", "范冰", "郭靖", "黄蓉", "李四", "王五", "张三"};
        for (int i = 0; i < 10; i++) {
            assertEquals(sorted[i], name(list, i));
        }
        SortAdapter sections = (SortAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // Position 8 holds 王五, the first row of its letter's section, so mapping it to its section
        // and back gives 8 again.
        assertEquals(8, sections.getPositionForSection(sections.getSectionForPosition(8)));
        touchLetter(main.findViewById(R.id.sidrbar), 22); // W
        // After W is touched, the list has scrolled away from its first row, and the stored "py"
        // value includes the name filed under W.
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(SharedData.getInstance().getString("py").contains("王五"));

        // Position 1 is 白云, the ninth name passed to hold, so the details screen shows users[8]'s
        // phone.
        list.performItemClick(null, 1, 0);
        Intent details = nextStarted(main);
        HyXxActivity card = Robolectric.buildActivity(HyXxActivity.class, details).setup().get();
        assertEquals("白云", ((TextView) card.findViewById(R.id.name_hy)).getText().toString());
        assertEquals(users[8][3], ((TextView) card.findViewById(R.id.callphone_hy)).getText().toString());

        tap(card, R.id.hyaddress);
        Intent map = nextStarted(card);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // Nothing here sets a location for this card, and the map screen shows 0.0 for both
        // latitude and longitude.
        assertEquals("0.0, 0.0", ((TextView) screen.findViewById(R.id.map_lat_lon)).getText().toString());
    }

    @Test
    public void industriesGroupTheCardsAndACardOpensItsPage() throws Exception {
        String mobile = logInFresh();
        String[][] users = hold("张三", "李四");
        // Only 李四's card is given a company, yet both cards land in the one industry group checked
        // below.
        saveCard(users[1][0], "李四", "示例公司");
        MainActivity main = openCardBox();
        ExpandableListView list = main.findViewById(R.id.main_expandablelistview);
        until(() -> list.getExpandableListAdapter() != null);
        tap(main, R.id.tv_hangye);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        tapChild(list, 0, 1);
        Intent page = nextStarted(main);
        assertEquals(BannerStartWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The card_id extra carries the user id (index 2), not the card id at index 1.
        assertEquals(users[1][2], page.getStringExtra("card_id"));
        String html = browse(page);
        assertTrue(html, html.contains("姓名：李四") && html.contains("公司：示例公司"));

        Object shown = list.getExpandableListAdapter();
        // Logging in again through the login screen makes the tab load its groups anew, which
        // shows as a new adapter instance; the group count stays 1.
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234"); // the reload after a login
        until(() -> list.getExpandableListAdapter() != shown);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void exchangeRequestsAreReadAdoptedAndRejected() throws Exception {
        logInFresh();
        String[][] users = ask("张三", "李四");
        MainActivity main = openCardBox();
        tap(main, R.id.tv_change);
        ExpandableListView list = main.findViewById(R.id.my_listview);
        // Three groups are shown, and group 1 lists the two waiting requests.
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        // Child 0 is answered with tongguo_bt. Child 1 is first read, which opens that user's
        // card, and is then answered with jujue_bt. The server checks below show that after the
        // first answer each side holds the other's card, while the second answer added no card.
        tapChild(list, 1, 0);
        tapDialog(R.id.tongguo_bt);
        tapChild(list, 1, 1);
        tapDialog(R.id.read_bt);
        assertEquals(users[1][2], nextStarted(main).getStringExtra("card_id"));
        tapChild(list, 1, 1);
        tapDialog(R.id.jujue_bt);

        String token = SharedData.getInstance().getString("token");
        // The request is wrapped so that a failed call stops the test as an assertion failure.
        until(() -> {
            try {
                return waiting(token).size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonArray mine = post("/cardbox/index2", "token=" + token).getAsJsonObject("data").getAsJsonArray("card_list");
        JsonArray his = post("/cardbox/index2", "token=" + users[0][0]).getAsJsonObject("data").getAsJsonArray("card_list");
        assertEquals(1, mine.size());
        assertEquals(users[0][2], mine.get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals(1, his.size());
        assertEquals(SharedData.getInstance().getString("phone"), his.get(0).getAsJsonObject().get("mobile").getAsString());

        // Leaving the exchange tab and coming back makes it load again. The answered requests are
        // then gone from group 1, and the adopted card sits in group 2.
        tap(main, R.id.tv_pinyin);
        ShadowLooper.idleMainLooper();
        tap(main, R.id.tv_change);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 3 && list.getExpandableListAdapter().getChildrenCount(1) == 0
                && list.getExpandableListAdapter().getChildrenCount(2) == 1);
        tapChild(list, 2, 0);
        assertEquals(users[0][2], nextStarted(main).getStringExtra("card_id"));

        tap(main, R.id.tv_pinyin);
        ShadowLooper.idleMainLooper();
        tap(main, R.id.tv_change);
        // Runs the pending tab switch so that the reload has been asked for, then taps before the
        // looper delivers the reply. The list shown until then must still open the same card.
        tab(main, MingPianJiaFragment.class).getChildFragmentManager().executePendingTransactions(); // a reload is asked for
        tapChild(list, 2, 0); // before its reply
        assertEquals(users[0][2], nextStarted(main).getStringExtra("card_id"));
    }

    @Test
    public void theCardBoxShowsOneListAfterTheScreenAndItsViewAreMadeAgain() throws Exception {
        // The activity is recreated and then the tab's view is remade. Afterwards the industry tab
        // must leave exactly one industry list and no pinyin list on screen, counting only views
        // that are actually shown.
        logInFresh();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.recreate(); // a configuration change
        MainActivity main = screen.get();
        remakeView(main, tab(main, MingPianJiaFragment.class));
        tap(main, R.id.tv_hangye);
        ShadowLooper.idleMainLooper();

        assertEquals(0, shown(main.getWindow().getDecorView(), R.id.country_lvcountry));
        assertEquals(1, shown(main.getWindow().getDecorView(), R.id.main_expandablelistview));
    }

    @Test
    public void managerListIsSortedWithTheSideBar() throws Exception {
        logInFresh();
        hold("张三", "阿明", "李四");
        MainActivity main = openCardBox();
        ListView list = main.findViewById(R.id.country_lvcountry_gl);
        until(() -> list.getAdapter() != null && list.getCount() == 3);
        // Keeps the first adapter so the wait below can tell when the reload has replaced it.
        ListAdapter loaded = list.getAdapter();
        tap(main, R.id.tv_manager); // shown again, it asks for the list once more
        until(() -> list.getAdapter() != loaded && list.getCount() == 3);

        assertEquals("阿明", name(list, 0));
        assertEquals("李四", name(list, 1));
        assertEquals("张三", name(list, 2));
        touchLetter(main.findViewById(R.id.sidrbar_gl), 11); // L
        // Index 11 is L, whose first row is 李四 at position 1, so the side bar selects that row.
        assertEquals(1, list.getSelectedItemPosition());
    }
}
