/*
 * Checks RegisterActivity's code routes and its refusals. The send-code button opens a dialog: its
 * cancel button asks for a text code and its submit button asks for a voice call. A successful
 * registration passes the mobile and password on to WxLoginActivity. A taken mobile, a wrong code
 * or a short mobile leaves the screen on a toast. fill types the same password and fourth-field
 * value every time, so the tests differ only in mobile and code.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppDriver {

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("wx", "")).setup().get();
    }

    private void fill(RegisterActivity screen, String mobile, String code) {
        type(screen, R.id.tellphone_user, mobile);
        type(screen, R.id.password_user, "secret1");
        type(screen, R.id.sendcode_et, code);
        type(screen, R.id.yanzhengma, "ABC123");
    }

    @Test
    public void registersWithTheSmsCodeAndOpensLoginWithTheMobile() {
        String mobile = freshMobile();
        RegisterActivity screen = open();
        type(screen, R.id.tellphone_user, mobile);
        // Cancel takes the text-code route. The code reaches the backend after the tap, hence the
        // wait before it is read.
        tap(screen, R.id.cdb_register_timer);
        tapDialog(R.id.dialog_cancel);
        until(() -> BackendServer.lastCode(mobile) != null);
        fill(screen, mobile, BackendServer.lastCode(mobile));

        tap(screen, R.id.register_bt);

        Intent login = nextStarted(screen);
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        WxLoginActivity loginScreen = Robolectric.buildActivity(WxLoginActivity.class, login).setup().get();
        // Both fields of the login screen come already filled from the intent, so registration
        // leads straight to a ready login.
        assertEquals(mobile, ((EditText) loginScreen.findViewById(R.id.user_phone_et)).getText().toString());
        assertEquals("secret1", ((EditText) loginScreen.findViewById(R.id.user_pass_et)).getText().toString());
    }

    @Test
    public void voiceCodeIsSentToTheMobile() {
        String mobile = freshMobile();
        RegisterActivity screen = open();
        type(screen, R.id.tellphone_user, mobile);
        tap(screen, R.id.cdb_register_timer);

        tapDialog(R.id.dialog_submit);

        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The last backend log line must be the voice call to this mobile, and the send button
        // must stay disabled after the request.
        assertTrue(BackendServer.log().get(BackendServer.log().size() - 1).startsWith("[voice] to " + mobile));
        assertTrue(!screen.findViewById(R.id.cdb_register_timer).isEnabled());
    }

    @Test
    public void aRegisteredMobileOrAWrongCodeIsRefusedWithTheServersReason() throws Exception {
        String mobile = freshMobile();
        // The mobile is registered before the form is filled, so the server refuses it whatever
        // code is given.
        register(mobile, "first");
        RegisterActivity screen = open();
        fill(screen, mobile, "123456");

        tap(screen, R.id.register_bt);

        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        fill(screen, freshMobile(), "123456"); // no code was sent to this one
        tap(screen, R.id.register_bt);
        // Waiting for a count of two, not for any toast, makes sure the second reply is read and
        // not the first message again.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("验证码错误或已过期，请重新获取", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aMobileThatIsNotElevenDigitsIsRefusedBeforeAnyRequest() {
        RegisterActivity screen = open();
        // Five digits fail the mobile check, so both buttons are refused on the spot.
        fill(screen, "13912", "123456");

        tap(screen, R.id.cdb_register_timer);
        // No dialog appears, so the choice of code route is never offered for a bad mobile.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.register_bt);

        // The count is checked right after the tap with no wait, which shows the refusal comes
        // without waiting for any reply.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }
}
