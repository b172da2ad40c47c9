/*
 * Tests for AddMingPianActivity and the screens it opens: FujinActivity, LeiDaActivity,
 * ScanCodeActivity and MyContactActivity. Users are placed near a random coordinate by posting to
 * /connection/ajax_nearby, and the device's own position is faked through the LocationManager
 * shadow. Phone contacts come from the Contacts provider, registered under the contacts authority.
 * Robolectric does not launch the screens that taps start, so each one is built from the intent
 * that nextStarted returns. Permission flows grant permissions on the application shadow and,
 * where a screen has asked, send it a result through onRequestPermissionsResult.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.MingPianJiaFragmentTest;
import com.sellara.gx.wtsm.model.FujinResult;
import com.sellara.gx.wtsm.server.BackendServer;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AddMingPianActivityTest extends AppDriver {

    /** The phone's contacts: {name, number} rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Each test assigns its
         * rows before calling setupContentProvider.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the URI, selection and sort order, and returns every row under whatever
            // projection the caller asked for. Each row's values must therefore line up with that
            // projection's columns in order, and a row whose length differs from the column count
            // makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The other provider methods do nothing: they report no type, insert nothing, and delete
         * or update zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A place of its own for each test, so that no other test's users are near. */
    private final double lat = 20 + new Random().nextDouble() * 20, lon = 100 + new Random().nextDouble() * 20;

    /** A new user with that name who was last seen metres north of the place. */
    private String[] near(String name, int metres) throws Exception {
        // From what MingPianJiaFragmentTest.user returns, only element 0 is used here, as the
        // token sent with the position.
        String[] user = MingPianJiaFragmentTest.user(name);
        // Converts metres north into degrees at 111195 m per degree of latitude. For example, 150
        // m adds 150/111195 ≈ 0.001349 to lat while lon is left unchanged. The coordinate JSON
        // goes into the form body without URL-encoding.
        MingPianJiaFragmentTest.post("/connection/ajax_nearby", "token=" + user[0] + "&coordinate={\"latitude\":"
                + (lat + metres / 111195.0) + ",\"longitude\":" + lon + "}");
        return user;
    }

    /** A logged-in user at the place, with location granted, on the add screen. */
    private AddMingPianActivity open(String... permissions) throws Exception {
        logInFresh();
        // Permissions are granted before the activity is built, so checks made during create
        // already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The network provider's last known fix is set to this test's place, with the current time
        // as its timestamp.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return Robolectric.buildActivity(AddMingPianActivity.class).setup().get();
    }

    private static void drag(View view, float fromY, float toY) {
        // Down, a move to the midpoint, a move to the end, and up, at 0, 10, 20 and 30 ms. Going
        // from 100 to 500 pulls down and from 500 to 100 pulls up; a 2 s idle follows so the
        // posted reload can run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String name(ListView list, int position) {
        // Casts the adapter item to FujinResult.DataBean.ListsBean, so an adapter holding any
        // other type fails here with ClassCastException.
        return ((FujinResult.DataBean.ListsBean) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void nearbyPeopleAreListedRefreshedAndPagedOn() throws Exception {
        // Thirteen users at 100, 150, … 700 m (i=12 gives 100 + 600). Ordered nearest first, row 0
        // is the one at 100 m, and a first page of 12 leaves one user for the next page.
        for (int i = 0; i < 13; i++) {
            near("近" + i, 100 + i * 50);
        }
        AddMingPianActivity screen = open(Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(screen, R.id.fujinderen);
        // Following navigation: the tap only records the started intent, and FujinActivity is
        // built from that intent.
        FujinActivity nearby = Robolectric.buildActivity(FujinActivity.class, nextStarted(screen)).setup().get();
        ListView list = nearby.findViewById(R.id.funjin);
        until(() -> list.getAdapter() != null && list.getCount() == 12);
        assertEquals("近0", name(list, 0));
        // The reported distance must equal the 100 m offset exactly, in the units the offset was
        // given in.
        assertEquals(100, ((FujinResult.DataBean.ListsBean) list.getAdapter().getItem(0)).getDistance());

        // A newcomer at 10 m becomes the nearest. After a pull-down the list must still hold 12
        // rows, now headed by the newcomer, so a refresh replaces the page and does not add to it.
        near("新来的", 10);
        drag(nearby.findViewById(R.id.ptr_classic_frame_layout), 100, 500);
        until(() -> list.getCount() == 12 && name(list, 0).equals("新来的"));

        // Selecting row 11 and idling puts the list at its end before the pull-up. Fourteen users
        // now exist, so the second page adds 2 rows (12 + 2 = 14), and the farthest user, at 700
        // m, is last.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        drag(nearby.findViewById(R.id.ptr_classic_frame_layout), 500, 100);
        until(() -> list.getCount() == 14);
        assertEquals("近12", name(list, 13));
    }

    @Test
    public void theRadarFindsSomeoneNearAndAsksForAnExchange() throws Exception {
        String[] other = near("雷达", 30);
        AddMingPianActivity screen = open(Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(screen, R.id.qidongleida);
        LeiDaActivity radar = Robolectric.buildActivity(LeiDaActivity.class, nextStarted(screen)).setup().get();
        // Polls the status text until it begins with the prefix that reports one user found. Only
        // the user at 30 m shares this test's place.
        until(() -> ((TextView) radar.findViewById(R.id.leida_status)).getText().toString().startsWith("发现1人"));

        ListView list = radar.findViewById(R.id.leida_lv);
        // Clicks position 0 with a null view and id 0; the screen's item listener must not rely on
        // the view argument.
        list.performItemClick(null, 0, 0);
        until(() -> "交换微网申请成功，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server, as the other user, for its exchange data. Element 1 of the data array
        // must then hold exactly one card in its card_list.
        assertEquals(1, MingPianJiaFragmentTest.post("/cardbox/exchange2", "token=" + other[0]).getAsJsonArray("data")
                .get(1).getAsJsonObject().getAsJsonArray("card_list").size());
    }

    @Test
    public void scanOpensTheScanner() throws Exception {
        // Camera and vibrate permissions are granted first. The scan tap must start
        // ScanCodeActivity for a result, with request code 0.
        AddMingPianActivity screen = open(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        tap(screen, R.id.saoyisao_ll);

        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(0, scan.requestCode);
    }

    @Test
    public void contactsShowWhoIsInTheCardBoxAndInviteTheOthers() throws Exception {
        logInFresh();
        // Of what hold returns, the first entry is used, and its element 3 serves as that held
        // card's phone number.
        String[] held = MingPianJiaFragmentTest.hold("张三")[0];
        String other = freshMobile();
        // The held number is written with a space after its first three digits, as in 139
        // 12345678. For that contact to be marked, the screen has to match the number despite the
        // space.
        Contacts.rows = new String[][] {{"张三", held[3].substring(0, 3) + " " + held[3].substring(3)}, {"老王", other}};
        // Registering under ContactsContract.AUTHORITY makes the screen's contact query reach
        // Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = MingPianJiaFragmentTest.openCardBox();
        // Waits until the card list stored under "py" contains the held number before the contacts
        // screen is opened.
        until(() -> SharedData.getInstance().getString("py").contains(held[3]));
        tap(main, R.id.ll_add);
        AddMingPianActivity add = Robolectric.buildActivity(AddMingPianActivity.class, nextStarted(main)).setup().get();
        tap(add, R.id.phone_contact);
        MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class, nextStarted(add)).setup().get();
        ListView list = contacts.findViewById(R.id.contact_lv);
        // Child views 0 and 1 follow the order of the provider rows.
        View zhang = list.getChildAt(0), wang = list.getChildAt(1);
        assertEquals("已邀请", ((TextView) zhang.findViewById(R.id.bt)).getText().toString());
        assertEquals("邀请", ((TextView) wang.findViewById(R.id.bt)).getText().toString());

        // Tapping invite must change the label and disable the button at once, with no idle. The
        // text message itself is confirmed later from the server log.
        wang.findViewById(R.id.yaoqing_bt).performClick();
        assertEquals("已邀请", ((TextView) wang.findViewById(R.id.bt)).getText().toString());
        assertFalse(wang.findViewById(R.id.yaoqing_bt).isEnabled());
        until(() -> BackendServer.log().stream().anyMatch(line -> line.startsWith("[sms] to " + other + ": 老王")));
        assertFalse(zhang.findViewById(R.id.yaoqing_bt).isEnabled());

        // Rebinding position 1 into the first row's view must reset the label to the invite text
        // and re-enable the button. getView has to set both states on every bind, not only when a
        // contact is marked.
        View recycled = list.getAdapter().getView(1, zhang, list); // 张三's row scrolled away, 老王 in it
        assertEquals("邀请", ((TextView) recycled.findViewById(R.id.bt)).getText().toString());
        assertTrue(recycled.findViewById(R.id.yaoqing_bt).isEnabled());
    }

    @Test
    public void contactsAreListedToInviteBeforeAnyCardBoxIsLoaded() throws Exception {
        // No login and no stored card list here: every contact must still be offered the invite
        // label.
        Contacts.rows = new String[][] {{"老王", freshMobile()}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class).setup().get();

        View wang = ((ListView) contacts.findViewById(R.id.contact_lv)).getChildAt(0);
        assertEquals("邀请", ((TextView) wang.findViewById(R.id.bt)).getText().toString());
    }

    /** Answers the permission request the screen made. */
    private static void answer(android.app.Activity screen, int result) {
        // Replays the screen's last permission request with one result value, which matches a
        // request for a single permission.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
    }

    @Test
    public void contactsAreListedOnceTheUserAllowsReadingThem() throws Exception {
        logInFresh();
        // Seeds an empty card list so the screen has a list to compare contacts against.
        SharedData.getInstance().set("py", "{\"data\":{\"card_list\":[]}}");
        Contacts.rows = new String[][] {{"老王", freshMobile()}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.contact_lv);
        // Without READ_CONTACTS the screen sets no adapter. The single row must appear straight
        // after the granted answer, with no idle in between.
        assertEquals(null, list.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        answer(contacts, android.content.pm.PackageManager.PERMISSION_GRANTED);
        assertEquals(1, list.getCount());
    }

    @Test
    public void nearbyWithoutLocationPermissionSaysSo() {
        FujinActivity nearby = Robolectric.buildActivity(FujinActivity.class).setup().get();

        // Nothing was granted, so answering the request with denied must raise the fixed refusal
        // toast.
        answer(nearby, android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals("没有权限被拒绝了", ShadowToast.getTextOfLatestToast());
    }
}
