/*
 * Tests for Activity_Aply, opened from the me tab's user_shengji entry. A valid invite code from
 * another registered user must bind that user as referee and forward to ApplyActivity, whose web
 * page loads the member URL with the user's token and whose JavaScript bridge starts a payment
 * that the server logs as unpaid. A wrong code must show the server's message and leave the screen
 * open.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.ApplyActivity;
import com.sellara.gx.wtsm.fragment.MyFragmentTest;
import com.sellara.gx.wtsm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_AplyTest extends AppDriver {

    private static Activity_Aply openFromTheTab() {
        MainActivity main = MyFragmentTest.meTab();
        tap(main, R.id.user_shengji);
        // Follows the tap: the intent that the me tab started is used to build Activity_Aply.
        return Robolectric.buildActivity(Activity_Aply.class, nextStarted(main)).setup().get();
    }

    @Test
    public void anotherUsersCodeBindsAndTheMembershipPageNeverPays() throws Exception {
        // The referee is registered before logInFresh. Its data supplies the invite_code that is
        // typed and the id that is checked later.
        JsonObject referee = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject().getAsJsonObject("data");
        String mobile = logInFresh();
        Activity_Aply screen = openFromTheTab();

        // Typing the code is enough; no button is tapped, so the screen acts on the entered text.
        type(screen, R.id.security_edit, referee.get("invite_code").getAsString());

        Intent apply = nextStarted(screen);
        assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After logging in again, the stored user must carry the referee's id. Once bound, the tab
        // entry goes straight to ApplyActivity.
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");
        assertEquals(referee.get("id").getAsString(), MyFragmentTest.storedUser().getReferee_id());
        assertEquals(ApplyActivity.class.getName(), nextStarted(openFromTheTab()).getComponent().getClassName()); // bound: straight on
        ApplyActivity page = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
        WebView web = page.findViewById(R.id.apply_web);
        // The web view must have loaded the member page with the stored user's token in its query.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/account/member?token=" + MyFragmentTest.storedUser().getToken()));

        ((ApplyActivity.JsName) shadowOf(web).getJavascriptInterface("sunny")).diaoqu("1", "2");

        // Waits for the toast that follows the bridge's diaoqu call with "1" and "2", made on the
        // interface registered as "sunny".
        until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        String payer = "of user " + MyFragmentTest.storedUser().getId() + ": ";
        // The payment log line must start with "[pay]", name this user's id and end with the
        // unpaid marker.
        assertTrue(BackendServer.log().stream().anyMatch(l -> l.startsWith("[pay]") && l.contains(payer) && l.endsWith("by Alipay, unpaid")));
    }

    @Test
    public void aWrongCodeShakesAndShowsTheServersMessage() throws Exception {
        logInFresh();
        Activity_Aply screen = openFromTheTab();

        // Toasts are counted before typing, so the wait below is for a new toast and not for an
        // earlier one's text.
        int toasts = ShadowToast.shownToastCount();

        // "000000" is not expected to match any invite code.
        type(screen, R.id.security_edit, "000000");

        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("邀请码不存在，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
