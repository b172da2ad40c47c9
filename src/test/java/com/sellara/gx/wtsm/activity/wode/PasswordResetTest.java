/*
 * Drives the forgotten-password flow end to end under Robolectric. askForCode registers a mobile
 * and asks WanJiMiMaActivity for a code, and then each test taps one button of the dialog that
 * follows. The text-code path passes the mobile on to ChongZhiActivity and enters the code the
 * backend last issued with a new password. It proves the reset worked by logging in with that
 * password. The voice-code path checks that the reset screen opens exactly once with the mobile.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AppDriver {

    /** A registered user asks the forgotten-password screen for a code. */
    private static WanJiMiMaActivity askForCode(String mobile) throws Exception {
        // The account has to exist before a code can be requested. Its first password is never
        // used again, so the later login can only succeed through the reset.
        register(mobile, "forgotten");
        WanJiMiMaActivity forgot = Robolectric.buildActivity(WanJiMiMaActivity.class).setup().get();
        type(forgot, R.id.moblie_et, mobile);
        tap(forgot, R.id.sendcode_bt);
        return forgot;
    }

    @Test
    public void aCodeToTheMobileSetsANewPasswordThatLogsIn() throws Exception {
        String mobile = freshMobile();
        WanJiMiMaActivity forgot = askForCode(mobile);
        tapDialog(R.id.dialog_cancel);

        Intent reset = nextStarted(forgot);
        assertEquals(ChongZhiActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(mobile, reset.getStringExtra("phone"));
        ChongZhiActivity resetScreen = Robolectric.buildActivity(ChongZhiActivity.class, reset).setup().get();
        type(resetScreen, R.id.code_et_xg, BackendServer.lastCode(mobile));
        type(resetScreen, R.id.password_et_xg, "remembered");
        tap(resetScreen, R.id.xg_bt);

        // The screen finishes only after the reset reply has been handled, so the test waits here
        // instead of checking straight after the tap.
        until(resetScreen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(resetScreen).getResultCode());
        Intent main = WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "remembered");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theVoiceCodeOpensTheResetScreenOnceItIsSent() throws Exception {
        String mobile = freshMobile();
        WanJiMiMaActivity forgot = askForCode(mobile);
        tapDialog(R.id.dialog_submit);

        assertEquals(mobile, nextStarted(forgot).getStringExtra("phone"));
        assertEquals("语音验证码已发送，请注意接听来电", ShadowToast.getTextOfLatestToast());
        // nextStarted above already took the one started intent, so a null here shows that no
        // second reset screen was started.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
