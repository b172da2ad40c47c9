/*
 * Robolectric tests of the card maker screen, run against the server. Fields are typed, dropdowns
 * and lists are picked, and other screens are started for a result with their answers handed back.
 * The card is then saved from the title bar's popup. After saving, the tests read back the user
 * JSON stored in SharedData. A freshly registered second user then searches the card list to
 * confirm what others see. The static helpers let other tests drive the maker the same way, and
 * grant runs before each test.
 */
package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.mingpianjia.PlayMusicActivity;
import com.sellara.gx.wtsm.activity.xuandian.ShareLocationActivity;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class MpZzActivityTest extends AppDriver {

    @Before
    public void grant() {
        // Location, camera and storage are granted so the place picker, photo sources and image
        // files can work without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 1000 ms duration and no preparation delay, so track
        // previews can play under the shadowed player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The card maker as the home tab's shortcut opens it, once the industries have arrived. */
    public static MpZzActivity openMaker(Intent intent) {
        MpZzActivity screen = Robolectric.buildActivity(MpZzActivity.class, intent).setup().get();
        // Each attempt opens the industry dialog, dismisses it and counts its rows. The loop ends
        // once the industries have loaded, leaving no dialog open.
        until(() -> {
            tap(screen, R.id.hangye_ll_update);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.dismiss();
            return ((ListView) dialog.findViewById(R.id.list_dialog)).getCount() > 0;
        });
        return screen;
    }

    /** Taps an entry of the title bar's popup (the popup is a window of its own). */
    public static void tapPopup(Activity screen, int id) {
        tap(screen, R.id.right_ll);
        // The popup is a separate window, so the entry is looked up among every view the window
        // manager holds. The first window that is shown and contains the id has its entry clicked.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null && window.isShown()) {
                window.findViewById(id).performClick();
                return;
            }
        }
        // Reached when no shown window contains the entry.
        throw new AssertionError("popup entry not shown");
    }

    /** Opens the screen the editor started for a result. */
    public static <T extends Activity> ActivityController<T> started(Intent intent, Class<T> type) {
        // Fails if the editor started a different screen than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands a finished screen's answer back to the editor, and lets the screen go as Android does. */
    public static void answer(Activity from, Intent request, ActivityController<?> screen) {
        // Waits for the started screen to finish and passes its result code and data to the editor
        // through the shadow. It then takes the screen down to destroyed.
        until(screen.get()::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        screen.pause().stop().destroy();
    }

    /** Picks the place, the region (北京市 / 北京市 / 海淀区), industry 金融 and track 夜航, as a user does. */
    public static void pickAll(Activity screen) {
        // Resetting first makes sure the latest dialog is the industry list opened next, not an
        // older one.
        ShadowDialog.reset();
        tap(screen, R.id.hangye_ll_update);
        // Row 1 of the industry list, which the save test later reads back as the stored industry
        // tag.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog)).performItemClick(1);

        tap(screen, R.id.district_or_county);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The region picker has three levels. The latest alert dialog is read again before each
        // click because each pick brings up the next level.
        for (int item : new int[] {0, 0, 4}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }

        tap(screen, R.id.xuandian_ll);
        Intent request = nextStarted(screen);
        // The place screen is started for a result. The typed address and the confirm tap set its
        // result, which answer hands back.
        ActivityController<ShareLocationActivity> place = started(request, ShareLocationActivity.class);
        type(place.get(), R.id.location_address_et, "海淀区中关村大街1号");
        tap(place.get(), R.id.location_confirm_bt);
        answer(screen, request, place);

        tap(screen, R.id.bg_music_ll);
        request = nextStarted(screen);
        ActivityController<PlayMusicActivity> music = started(request, PlayMusicActivity.class);
        ListView tracks = (ListView) music.get().findViewById(R.id.whole_music_lv);
        // The music screen fills its track list once its data arrives. Row 2 is then chosen and
        // confirmed with the title bar's right button.
        until(() -> tracks.getAdapter() != null);
        shadowOf(tracks).performItemClick(2);
        tap(music.get(), R.id.right_ll);
        answer(screen, request, music);
    }

    public static String get(String url) throws Exception {
        // Reads the whole body as UTF-8. transferTo copies until the end of the stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The card lists' answer for a name, as another user sees it. */
    public static String cardsSeenByOthers(String name) throws Exception {
        // A new user is registered on every call, so the search is always made as someone other
        // than the card's owner.
        String other = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        return get("https://cards.example/index.php/api/connection/ajax_cards_list?token=" + other
                + "&keywords=" + URLEncoder.encode(name, "UTF-8"));
    }

    public static JsonObject storedCard() {
        // Parses the user JSON the app keeps in SharedData and returns its card object.
        return new JsonParser().parse(SharedData.getInstance().getString("user")).getAsJsonObject().getAsJsonObject("card");
    }

    @Test
    public void makingTheCardSavesItAndShowsItToOthers() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());
        // Each pair is a view id, written as a string, and the text to type. The pairs follow the
        // order of keys below, so fields[i] is checked against keys[i].
        String[][] fields = {{"" + R.id.update_name_et, "王小明"}, {"" + R.id.update_huanyingci_et, "欢迎光临"},
                {"" + R.id.update_gongsi_name_et, "明远科技"}, {"" + R.id.update_bumen_name_et, "市场部"},
                {"" + R.id.update_zhiwei_et, "经理"}, {"" + R.id.update_tellphone_et, "13912345678"},
                {"" + R.id.update_call_et, "010-88886666"}, {"" + R.id.update_email_et, "wxm@example.com"},
                {"" + R.id.update_wx_et, "wxm88"}, {"" + R.id.update_qq_et, "88886666"},
                {"" + R.id.update_qianming_et, "诚信为本"}};
        for (String[] f : fields) {
            type(screen, Integer.parseInt(f[0]), f[1]);
        }
        pickAll(screen);
        // These two taps are expected to leave the stored is_open and is_music_valid at 1.
        tap(screen, R.id.shifougongkai);
        tap(screen, R.id.bg_music);

        tapPopup(screen, R.id.ll_collect);

        until(screen::isFinishing);
        assertEquals("修改成功。", ShadowToast.getTextOfLatestToast());
        JsonObject card = storedCard();
        String[] keys = {"name", "title", "company", "department", "position", "mobile", "telephone", "email", "wechat", "qq", "signature"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(fields[i][1], card.get(keys[i]).getAsString());
        }
        assertEquals("金融", card.get("industry_tag").getAsString());
        // The city stored is the region's second level.
        assertEquals("北京市", card.get("city").getAsString());
        assertEquals("海淀区中关村大街1号", card.get("company_address").getAsString());
        assertEquals("夜航", card.get("music_name").getAsString());
        assertEquals("1", card.get("is_open").getAsString());
        assertEquals("1", card.get("is_music_valid").getAsString());
        String lists = cardsSeenByOthers("王小明");
        // If the company is missing, the assertion message shows the whole reply.
        assertTrue(lists, lists.contains("\"company\":\"明远科技\""));

        MpZzActivity again = openMaker(new Intent()); // saved again as it is: the switches and the track stay
        tapPopup(again, R.id.ll_collect);
        until(again::isFinishing);
        // Saving again without touching anything must keep these three values as the first save
        // stored them.
        for (String key : new String[] {"is_open", "is_music_valid", "music_name"}) {
            assertEquals(card.get(key).getAsString(), storedCard().get(key).getAsString());
        }
    }

    @Test
    public void theHeadBackgroundAndQrImagesAreUploadedAndServed() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());
        Uri picked = Uri.parse("content://media/external/images/1");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        type(screen, R.id.update_name_et, "赵六");
        int[][] flows = {{R.id.head_civ, 1}, {R.id.bg_civ, 1}, {R.id.erweima_civ, 0}}; // QR: no crop
        for (int[] flow : flows) {
            // The picked content is registered again before each flow, because one read uses up
            // the stream it returns.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
            tap(screen, flow[0]);
            tapDialog(R.id.xiangce_tv);
            Intent gallery = nextStarted(screen);
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            // The gallery answers with the content address, which is then cropped or used
            // directly.
            shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            if (flow[1] == 1) {
                Intent crop = nextStarted(screen);
                assertEquals("com.android.camera.action.CROP", crop.getAction());
                // The crop screen answers with the bitmap in its data extra.
                shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            }
        }
        for (int[] flow : flows) { // each shown from the image host once uploaded
            until(() -> ((ImageView) screen.findViewById(flow[0])).getDrawable() instanceof GlideDrawable);
        }

        tapPopup(screen, R.id.ll_collect);

        until(screen::isFinishing);
        JsonObject card = storedCard();
        for (String key : new String[] {"headimgurl", "background_image", "wx_qrcode"}) {
            String stored = card.get(key).getAsString();
            // Each stored path ends in the same file name. Fetching it from the image host must
            // return a non-empty body.
            assertTrue(key, stored.endsWith("temp_head_image.jpg"));
            assertTrue(key, get("https://img.example/" + stored).length() > 0);
        }
    }

    @Test
    public void theGuideAsksForEachEmptyFieldInTurn() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());
        type(screen, R.id.update_huanyingci_et, "欢迎");

        // The guide's first answer lands in the name field and leaves the already-typed welcome
        // text as it was. Its second answer lands in the signature field.
        tapPopup(screen, R.id.ll_share);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.monishuru)).setText("李雷");
        tapDialog(R.id.requset_bt);

        assertEquals("李雷", ((TextView) screen.findViewById(R.id.update_name_et)).getText().toString());
        assertEquals("欢迎", ((TextView) screen.findViewById(R.id.update_huanyingci_et)).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.monishuru)).setText("好好学习");
        tapDialog(R.id.requset_bt);
        assertEquals("好好学习", ((TextView) screen.findViewById(R.id.update_qianming_et)).getText().toString());
        // The guide dialog is still showing after two answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRelativesCardIsSavedUnderTheRelativesToken() throws Exception {
        logInFresh();
        // A second registered user acts as the relative, and that user's id and token go in as
        // extras.
        JsonObject relative = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject().getAsJsonObject("data");
        MpZzActivity screen = openMaker(new Intent().putExtra("id", relative.get("id").getAsString())
                .putExtra("token", relative.get("token").getAsString()));
        // When someone else's card is being edited, the link to the editing menu is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.mpzz_bianji_tv).getVisibility());
        type(screen, R.id.update_name_et, "王奶奶");

        tapPopup(screen, R.id.ll_collect);

        until(screen::isFinishing);
        // The search lists the card under the relative's user id, which shows it was saved with
        // the relative's token.
        assertTrue(cardsSeenByOthers("王奶奶").contains("\"user_id\":\"" + relative.get("id").getAsString() + "\""));
    }

    @Test
    public void aCardWithoutANameIsRefusedWithTheServersMessage() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());

        tapPopup(screen, R.id.ll_collect);

        // With no name, the server's refusal is shown as a toast and the maker stays open.
        until(() -> "请填写您的姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());

        // Back goes straight to onKeyDown, which asks before leaving. Cancel keeps the screen
        // open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        tapDialog(R.id.dialog_cancel);
        assertFalse(screen.isFinishing());

        tap(screen, R.id.left_ll);
        // The left title button asks the same question, and submitting it finishes the screen.
        tapDialog(R.id.dialog_submit);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOwnCardLeadsOnToTheEditingMenu() throws Exception {
        logInFresh();
        MpZzActivity screen = openMaker(new Intent());

        tap(screen, R.id.mpzz_bianji_tv);

        // On the user's own card, the edit link starts the editing menu screen.
        assertEquals(MingPianBianJiActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
