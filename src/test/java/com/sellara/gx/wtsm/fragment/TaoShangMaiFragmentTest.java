/*
 * Checks, under Robolectric, the tab that lists people and business circles: switching between its
 * two lists, the filter panel, paging with pull-down refresh and load more, search by city, name
 * and industry, and the exchange request sent from a person's row. openTab logs in, opens the tab
 * and keeps the activity and the fragment's view in the main and tab fields. The instance tap and
 * the tests then use those fields. Both lists carry a refresh row first and a load-more row last,
 * so counts of real rows subtract two.
 */
package com.sellara.gx.wtsm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.taoshangmai.ShXqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaoShangMaiFragmentTest extends AppDriver {

    /** Registers someone whose card others find by name in that city; returns the name. */
    private static String someoneIn(String name, String city) throws Exception {
        // Registers with a fresh number, then sets the name and province_city through the account
        // update so the person can be found in that city.
        String token = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        call("https://app.example/index.php/api/account/update_user", "token=" + token + "&name="
                + URLEncoder.encode(name, "UTF-8") + "&province_city=" + URLEncoder.encode(city, "UTF-8"));
        return name;
    }

    /**
     * Set by openTab or directly by a test. tap(int) reads tab, so tab must be set first.
     */
    private MainActivity main;
    private View tab;

    private void openTab() throws Exception {
        logInFresh();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        // After child 3 of the tab bar has been clicked, the loop keeps the view of the
        // TaoShangMaiFragment it finds, and leaves tab unchanged if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaoShangMaiFragment) {
                tab = f.getView();
            }
        }
    }

    /** Taps the list's load-more row. */
    private static void loadMore(ListView list) {
        // Builds the last row, the load-more row, through the adapter with no view to reuse, and
        // clicks it. Idling for one second lets tasks posted up to a second ahead run.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tap(int id) {
        // Looks the id up in the fragment's view only, then idles so the work the click posts
        // runs.
        tab.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The names the list's rows show (its first and last rows are the refresh and load-more rows). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Skips row 0 and the last row, so with 14 rows, rows 1 to 12 give 12 names.
        for (int i = 1; i < list.getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.renmai_name)).getText().toString());
        }
        return names;
    }

    private static void pullDown(View list) {
        // A drag 390 pixels down, from y 10 to y 400 over 100 ms, sent as down, move and up with
        // one start time. The one-second idle lets the refresh run.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tabsSwitchAndTheFilterPanelToggles() throws Exception {
        openTab();

        tap(R.id.bt_taoshangmai);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_taoshangmai).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.RefreshListVuew).getVisibility());
        // Only one of the two lists may be on screen at a time.
        assertTrue(!tab.findViewById(R.id.RefreshListVuew).isShown() || !tab.findViewById(R.id.renmaiListVuew).isShown());
        tap(R.id.bt_taorenmai);
        assertEquals(View.GONE, tab.findViewById(R.id.v_taoshangmai).getVisibility());
        assertTrue(tab.findViewById(R.id.renmaiListVuew).isShown());

        tap(R.id.saixuan);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.saixuan_ll).getVisibility());
        tap(R.id.saixuan);
        assertEquals(View.GONE, tab.findViewById(R.id.saixuan_ll).getVisibility());
    }

    @Test
    public void peopleAreListedRefreshedFilteredAndAskedForAnExchange() throws Exception {
        // The digits of a fresh number from index 5 on are added to this test's names to tag them.
        String suffix = freshMobile().substring(5);
        String first = someoneIn("甲" + suffix, "长沙");
        openTab();
        final ListView people = (ListView) tab.findViewById(R.id.renmaiListVuew);
        until(() -> names(people).contains(first));

        String second = someoneIn("乙" + suffix, "长沙");
        // Together with the first and second, this puts thirteen people in the city, more than one
        // page of 12, so load more has something to add.
        for (int i = 0; i < 11; i++) {
            someoneIn("丙" + i + suffix, "长沙"); // more than a page of 12
        }
        // Refreshing brings in the people registered after the list first loaded.
        pullDown(people);
        until(() -> names(people).contains(second));
        loadMore(people);
        until(() -> names(people).size() > 12);
        List<String> twoPages = names(people);
        // A refresh drops back to the first page of 12, and loading more again must give the same
        // two pages as before.
        pullDown(people);
        until(() -> names(people).size() == 12);
        loadMore(people); // page 1 again
        until(() -> names(people).size() > 12);
        assertEquals(twoPages, names(people));

        tap(R.id.saixuan);
        tap(R.id.city_tv);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "省份".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the item already checked in each dialog, which keeps the chosen province and then
        // the city. That city must be the one the people were put in.
        shadowOf(provinces).clickOnItem(provinces.getListView().getCheckedItemPosition());
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(cities).clickOnItem(cities.getListView().getCheckedItemPosition());
        assertTrue(((TextView) tab.findViewById(R.id.city_tv)).getText().toString().contains("长沙"));
        ((TextView) tab.findViewById(R.id.text_content)).setText(second);
        tap(R.id.sousuo_bt);
        until(() -> names(people).size() == 1 && names(people).get(0).equals(second));

        // Row 1 is the first person under the refresh row, and the only one the search left.
        people.performItemClick(null, 1, 0);
        tapDialog(R.id.dialog_submit);
        until(() -> "交换微网申请成功，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));

        tap(R.id.hangye_tv);
        ListView industries = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.list_dialog);
        // Item 1 of the industry dialog sets 金融. None of the people registered here set an
        // industry, so that search empties the list.
        industries.performItemClick(null, 1, 0);
        assertEquals("金融", ((TextView) tab.findViewById(R.id.hangye_tv)).getText().toString());
        tap(R.id.sousuo_bt);
        until(() -> names(people).isEmpty());
    }

    @Test
    public void theTabShowsOneListAfterTheScreenAndItsViewAreMadeAgain() throws Exception {
        logInFresh();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // As in the card-box test, the activity is recreated and the tab's view is remade.
        // Afterwards the circles button must leave exactly one circles list and no people list on
        // screen.
        screen.recreate(); // a configuration change
        main = screen.get();
        Fragment shangmai = MingPianJiaFragmentTest.tab(main, TaoShangMaiFragment.class);
        MingPianJiaFragmentTest.remakeView(main, shangmai);
        tab = shangmai.getView();
        tap(R.id.bt_taoshangmai);

        assertEquals(0, MingPianJiaFragmentTest.shown(main.getWindow().getDecorView(), R.id.renmaiListVuew));
        assertEquals(1, MingPianJiaFragmentTest.shown(main.getWindow().getDecorView(), R.id.RefreshListVuew));
    }

    @Test
    public void businessCirclesPageSearchAndOpenTheirIntro() throws Exception {
        openTab();
        tap(R.id.bt_taoshangmai);
        final ListView circles = (ListView) tab.findViewById(R.id.RefreshListVuew);
        // These counts leave out the refresh and load-more rows. The first page has 5 circles,
        // load more adds a sixth, and a refresh returns to 5.
        until(() -> circles.getCount() - 2 == 5);

        loadMore(circles);
        until(() -> circles.getCount() - 2 == 6);
        pullDown(circles);
        until(() -> circles.getCount() - 2 == 5);
        loadMore(circles); // page 1 again
        until(() -> circles.getCount() - 2 == 6);

        tap(R.id.saixuan);
        ((TextView) tab.findViewById(R.id.text_content)).setText("金融");
        // Searching 金融 leaves one circle, and its row 1 opens its intro screen.
        tap(R.id.sousuo_bt);
        until(() -> circles.getCount() - 2 == 1);

        circles.performItemClick(null, 1, 0);
        Intent intro = nextStarted(main);
        assertEquals(ShXqActivity.class.getName(), intro.getComponent().getClassName());
        ShXqActivity screen = Robolectric.buildActivity(ShXqActivity.class, intro).setup().get();
        assertEquals("湘江金融俱乐部", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.jieshao_tv)).getText().toString().contains("银行"));
    }
}
