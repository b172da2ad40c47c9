/*
 * Robolectric tests for the card editor screen. A fresh user first saves a card through the maker
 * screen. The editor is then built from the intent that the editing menu starts. The first test
 * checks that the editor is prefilled, then saves a changed company name. It confirms the change
 * reaches other users' card lists, a reopened editor and the stored card, while the untouched
 * fields keep their values. The second test empties the name and checks that the editor stays open
 * and shows the server's refusal text.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.MingPianBianJiActivity;
import com.sellara.gx.wtsm.activity.home.MpZzActivity;
import com.sellara.gx.wtsm.activity.home.MpZzActivityTest;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoAcitivityTest extends AppDriver {

    /** A user whose card was made in the card maker (public, with music, industry and region); returns the card editor opened from the editing menu. */
    private static UpdateUserInfoAcitivity editSavedCard() throws Exception {
        logInFresh();
        // The maker starts from an empty intent; pickAll and the two taps give the card the public
        // flag, music, industry and region that the first test later expects to be kept.
        MpZzActivity maker = MpZzActivityTest.openMaker(new Intent());
        type(maker, R.id.update_name_et, "韩梅梅");
        type(maker, R.id.update_gongsi_name_et, "梅园茶社");
        MpZzActivityTest.pickAll(maker);
        tap(maker, R.id.shifougongkai);
        tap(maker, R.id.bg_music);
        MpZzActivityTest.tapPopup(maker, R.id.ll_collect);
        // The maker finishing is taken as the card having been saved, so the menu opened next can
        // read it.
        until(maker::isFinishing);
        return openEditor();
    }

    /** The card editor, opened from the editing menu. */
    private static UpdateUserInfoAcitivity openEditor() {
        MingPianBianJiActivity menu = Robolectric.buildActivity(MingPianBianJiActivity.class).setup().get();
        tap(menu, R.id.bjgrxx_ll);
        Intent intent = nextStarted(menu);
        // The menu must pass the stored login token on to the editor, and the editor is built from
        // that same intent, so it loads as the logged-in user.
        assertEquals(SharedData.getInstance().getString("token"), intent.getStringExtra("token"));
        return Robolectric.buildActivity(UpdateUserInfoAcitivity.class, intent).setup().get();
    }

    @Test
    public void theSavedCardIsShownAndItsChangesAreSaved() throws Exception {
        UpdateUserInfoAcitivity screen = editSavedCard();
        assertEquals("韩梅梅", ((TextView) screen.findViewById(R.id.update_name_et)).getText().toString());
        assertEquals("梅园茶社", ((TextView) screen.findViewById(R.id.update_gongsi_name_et)).getText().toString());
        type(screen, R.id.update_gongsi_name_et, "梅园茶楼");

        // Saving uses the same ll_collect popup entry the maker used.
        MpZzActivityTest.tapPopup(screen, R.id.ll_collect);

        until(screen::isFinishing);
        assertEquals("修改成功。", ShadowToast.getTextOfLatestToast());
        String lists = MpZzActivityTest.cardsSeenByOthers("韩梅梅");
        assertTrue(lists, lists.contains("梅园茶楼"));
        // A newly built editor must show the new company name, so the change did not live only in
        // the first screen's views.
        assertEquals("梅园茶楼", ((TextView) openEditor().findViewById(R.id.update_gongsi_name_et)).getText().toString());
        JsonObject card = MpZzActivityTest.storedCard(); // what was not edited stays
        String[][] kept = {{"is_open", "1"}, {"is_music_valid", "1"}, {"music_name", "夜航"}, {"industry_tag", "金融"}, {"city", "北京市"}};
        for (String[] k : kept) {
            // The key doubles as the assertion message, so a failure names the field that changed.
            assertEquals(k[0], k[1], card.get(k[0]).getAsString());
        }
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() throws Exception {
        UpdateUserInfoAcitivity screen = editSavedCard();
        // An empty name is what makes the server refuse the save.
        type(screen, R.id.update_name_et, "");

        MpZzActivityTest.tapPopup(screen, R.id.ll_collect);

        // The reply arrives asynchronously, so the test polls for that exact toast; the editor
        // must still be open afterwards.
        until(() -> "请填写您的姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
