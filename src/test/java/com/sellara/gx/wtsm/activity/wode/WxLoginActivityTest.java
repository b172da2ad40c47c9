/*
 * Robolectric tests for the login screen, plus helpers that other tests reuse to open it and log
 * in. A successful login registers a new account, types the phone and password, and taps login. It
 * then inspects the next started activity, the SharedData entries, and a LoginEvent caught on the
 * default EventBus. Other tests cover a wrong password, the QQ and WeChat buttons, and the offline
 * banner, which a connectivity broadcast drives.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.utils.SharedData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest extends AppDriver {

    /**
     * Subscriber for the default EventBus that keeps only the latest LoginEvent, so a non-null
     * field shows at least one was posted while it was registered.
     */
    public static class LoginWatcher {
        public LoginEvent event;

        @Subscribe
        public void onLogin(LoginEvent event) {
            this.event = event;
        }
    }

    public static WxLoginActivity open() {
        return Robolectric.buildActivity(WxLoginActivity.class,
                new Intent().putExtra("tell_phone", "").putExtra("password", "")).setup().get();
    }

    /**
     * Types both fields, taps login and returns the intent the screen started, so it fits logins
     * expected to succeed; HomeFragmentTest reuses it to log in again.
     */
    public static Intent logIn(WxLoginActivity screen, String mobile, String password) {
        type(screen, R.id.user_phone_et, mobile);
        type(screen, R.id.user_pass_et, password);
        tap(screen, R.id.user_login_bt);
        return nextStarted(screen);
    }

    @Test
    public void loginStoresTheUserAndOpensTheTabs() throws Exception {
        String mobile = freshMobile();
        register(mobile, "pass1234");
        LoginWatcher watcher = new LoginWatcher();
        // Registered before the screen opens so the event posted during login cannot be missed.
        EventBus.getDefault().register(watcher);
        WxLoginActivity screen = open();

        Intent main = logIn(screen, mobile, "pass1234");

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login must both start MainActivity and finish the login screen.
        assertTrue(screen.isFinishing());
        assertTrue(SharedData.getInstance().getString("user").contains(mobile));
        assertEquals(mobile, SharedData.getInstance().getString("phone"));
        // The token must be filled in, besides the stored user JSON containing the phone number.
        assertTrue(!SharedData.getInstance().getString("token").isEmpty());
        assertNotNull(watcher.event);
        // Unregistered so the watcher does not stay on the shared bus for later tests.
        EventBus.getDefault().unregister(watcher);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String mobile = freshMobile();
        register(mobile, "pass1234");
        WxLoginActivity screen = open();
        type(screen, R.id.user_phone_et, mobile);
        type(screen, R.id.user_pass_et, "wrong");

        tap(screen, R.id.user_login_bt);

        // The server's reply comes later, so the test first waits for any toast and then checks
        // its text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // No token is stored after the refused login.
        assertTrue(SharedData.getInstance().getString("token").isEmpty());
    }

    @Test
    public void qqAndWeChatLoginSayTheAppIsNotInstalled() {
        WxLoginActivity screen = open();

        tap(screen, R.id.qq_login);
        // Both toasts are checked right after each tap, with no polling.
        assertEquals("授权出错！", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.wx_login);
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losingTheNetworkShowsTheOfflineBanner() {
        WxLoginActivity screen = open();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Clearing the active network and sending the connectivity broadcast makes the screen see
        // itself as offline; it should then show net_view_rl.
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> screen.findViewById(R.id.net_view_rl).getVisibility() == View.VISIBLE);

        tap(screen, R.id.net_view_rl);
        // Tapping the banner must start the system wireless settings screen.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
