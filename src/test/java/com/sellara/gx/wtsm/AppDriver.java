package com.sellara.gx.wtsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.qiniu.android.common.AutoZone;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivityTest;
import com.sellara.gx.wtsm.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in, typing and tapping, and waiting for its answers.
 */
public abstract class AppDriver {

    private static final Random RANDOM = new Random();

    /**
     * In each test, so that its TLS runs on the security provider Robolectric puts first. Each test also
     * starts as a fresh app process would: the libraries' singletons that earlier tests of this class
     * loader left behind (EventBus subscribers, Qiniu's upload hosts set aside after an interrupted upload)
     * are dropped.
     */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        ((Map<?, ?>) zones.get(AutoZone.autoZone)).clear();
    }

    /** Closes the windows of the screens this test left open, so that none of them draws during the next test. */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from xUtils' threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String freshMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps a button of the dialog in front. */
    public static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to open another screen and returns its intent (permission requests are passed over). */
    public static Intent nextStarted(Activity activity) {
        until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null && next.getAction() != null
                    && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a screen opened from the application context (no activity at hand). */
    public static Intent nextStartedFromApp() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Registers a user with the backend the way the register screen does, and returns its reply. */
    public static String register(String mobile, String password) throws Exception {
        String api = "https://api.service.example/index.php/api";
        call(api + "/captcha/sms?mobile=" + mobile, null);
        return call(api + "/account/ajax_register", "mobile=" + mobile + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&code=" + BackendServer.lastCode(mobile) + "&invite_code=X");
    }

    /** A fresh user, registered and logged in through the login screen; returns its mobile. */
    public static String logInFresh() throws Exception {
        String mobile = freshMobile();
        register(mobile, "pass1234");
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");
        return mobile;
    }

    /** Saves the card of the user with that token, as the card editor does, with this name and company. */
    public static void saveCard(String token, String name, String company) throws Exception {
        call("https://app.example/index.php/api/card/ajax_baseinfo", "token=" + token + "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&company=" + URLEncoder.encode(company, "UTF-8"));
    }

    /** Opens the browser screen as this intent starts it and fetches the page its WebView loads. */
    public static String browse(Intent intent) throws Exception {
        BannerStartWebViewActivity page = Robolectric.buildActivity(BannerStartWebViewActivity.class, intent).setup().get();
        return call(shadowOf((WebView) page.findViewById(R.id.banner_web)).getLastLoadedUrl(), null);
    }

    public static String call(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
