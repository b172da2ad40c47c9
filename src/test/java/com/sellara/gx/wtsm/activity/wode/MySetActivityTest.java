/*
 * Tests for MySetActivity and the screens reached from it: notification, privacy, about, account,
 * password, fingerprint login and account binding tracked by unionid. follow() taps a view, checks
 * that the started intent targets the expected class, and builds that activity, so every
 * navigation step is both asserted and continued. Settings are always opened with an empty
 * "isbind" extra, yet the bound label reads differently between tests depending on what the server
 * holds for the user. Fingerprint state is set up on the platform shadows, and results between
 * separately built activities are handed over with receiveResult.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.MyFragmentTest;
import com.sellara.gx.wtsm.server.BackendServer;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest extends AppDriver {

    /** Settings as the me tab opens them. */
    private static MySetActivity openSettings() {
        // Only the side effects of opening the me tab are needed; the settings screen is then
        // built directly with an empty "isbind" extra.
        MyFragmentTest.meTab();
        return Robolectric.buildActivity(MySetActivity.class, new Intent().putExtra("isbind", "")).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        tap(from, id);
        Intent intent = nextStarted(from);
        // Fails the test at once if the tap started any other screen, before building an activity
        // from a wrong intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String label(MySetActivity settings) {
        return ((TextView) settings.findViewById(R.id.is_bind)).getText().toString();
    }

    @Test
    public void settingsCloseAndOpenNotificationPrivacyAndAbout() throws Exception {
        logInFresh();
        MySetActivity settings = openSettings();
        // Robolectric only marks the activity as finishing, so its views still take taps and start
        // screens afterwards.
        tap(settings, R.id.left_ll);
        assertTrue(settings.isFinishing());

        follow(settings, R.id.tongzhi, TongZhiActivity.class);
        follow(settings, R.id.yinsi_set, YinSiActivity.class);
        GuanYuActivity about = follow(settings, R.id.my_set_guanyu_tv, GuanYuActivity.class);
        assertEquals("微通商脉1.0 Android Client\"", ((TextView) about.findViewById(R.id.vserion_tv)).getText().toString());
        tap(about, R.id.qupingfen_tv);
        // The rate intent must use the market URI for this app's package and target one fixed
        // store package.
        Intent rate = nextStarted(about);
        assertEquals("market://details?id=com.sellara.gx.wtsm", rate.getDataString());
        assertEquals("com.tencent.android.qqdownloader", rate.getPackage());
        // CALL_PHONE is granted first. The tap must then start ACTION_CALL with the fixed number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.call_women_tv);
        Intent call = nextStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55550100", call.getDataString());
    }

    @Test
    public void accountShowsTheUserChangesThePasswordAndLogsOut() throws Exception {
        String mobile = logInFresh();
        ZhangHaoActivity account = follow(openSettings(), R.id.zhtb_tv, ZhangHaoActivity.class);
        assertEquals(mobile, ((TextView) account.findViewById(R.id.phone_zh)).getText().toString());
        // Only the target of the password entry is checked here.
        follow(account, R.id.update_password_tv, WanJiMiMaActivity.class);

        // Logging out goes through a confirmation dialog. It must open WxLoginActivity and leave
        // "user" and "token" stored as empty strings.
        tap(account, R.id.exit_login_bt);
        tapDialog(R.id.dialog_submit);

        Intent login = nextStarted(account);
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SharedData.getInstance().getString("user"));
        assertEquals("", SharedData.getInstance().getString("token"));
    }

    @Test
    public void fingerprintLoginAuthenticatesAnEnrolledFingerOnceAndStopsOnLeaving() throws Exception {
        logInFresh();
        // The screen needs all of these set: the fingerprint system feature, the USE_FINGERPRINT
        // permission, detected hardware and at least one enrolled fingerprint.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        // The controller is kept so that the activity can be destroyed later in the test.
        ActivityController<ZhangHaoActivity> account = Robolectric.buildActivity(ZhangHaoActivity.class).setup();
        tap(account.get(), R.id.zw_login);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mima_dialog)).setText("pass1234");
        // The password is typed into the dialog, and confirming it starts authentication.
        tapDialog(R.id.zw_bt_dialog);

        sensor.authenticationSucceeds();
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // The shadow keeps the pending callback in a static field. A new authenticate call with a
        // different callback during the 31 idle seconds would replace it, and assertSame checks
        // that this did not happen.
        Object asked = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertSame(asked, ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback"));

        account.destroy();
        // The shadow throws IllegalStateException when it holds no pending request, so this passes
        // only if destroying the screen cancelled authentication.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
    }

    @Test
    public void bindingWeChatSaysItIsNotInstalled() throws Exception {
        logInFresh();
        MySetActivity settings = openSettings();
        assertEquals("未绑定", label(settings));

        BangDingWxActivity bind = follow(settings, R.id.bangdingweixin, BangDingWxActivity.class);
        tap(bind, R.id.user_bangdingweixin);

        // Robolectric has no client app installed, so the bind tap must show the not-installed
        // toast.
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindingWeChatMakesTheServerForgetIt() throws Exception {
        String mobile = freshMobile();
        // The "wx" extra gives the new account a unionid built from the mobile, which is unique
        // per run.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("wx", "{\"unionid\":\"union-" + mobile + "\",\"sex\":1}")).setup().get();
        type(register, R.id.tellphone_user, mobile);
        // The timer tap opens a dialog that is cancelled, and a code must still be sent. The test
        // waits until the server records one for this mobile.
        tap(register, R.id.cdb_register_timer);
        tapDialog(R.id.dialog_cancel);
        until(() -> BackendServer.lastCode(mobile) != null);
        type(register, R.id.password_user, "pass1234");
        type(register, R.id.sendcode_et, BackendServer.lastCode(mobile));
        type(register, R.id.yanzhengma, "X");
        tap(register, R.id.register_bt);
        // Consumes the intent started by registering, so that later nextStarted calls see only
        // newer intents.
        nextStarted(register);
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");
        MySetActivity settings = openSettings();
        assertEquals("已绑定", label(settings));

        tap(settings, R.id.bangdingweixin);
        // Settings start JieBangActivity for a result. Robolectric does not pass results between
        // activities built separately, so the unbind screen's result code is handed back with
        // receiveResult and null data.
        Intent request = nextStarted(settings);
        JieBangActivity unbind = Robolectric.buildActivity(JieBangActivity.class, request).setup().get();
        tap(unbind, R.id.jiebang);
        tapDialog(R.id.dialog_submit);
        until(unbind::isFinishing);
        shadowOf(settings).receiveResult(request, shadowOf(unbind).getResultCode(), null);

        assertEquals("未绑定", label(settings));
        assertEquals("您已解绑成功", ShadowToast.getTextOfLatestToast());
        // After a fresh login, both the stored "unionid" and the user's unionid must be empty,
        // showing the server dropped the binding.
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");
        assertEquals("", SharedData.getInstance().getString("unionid"));
        assertEquals("", MyFragmentTest.storedUser().getUnionid());
    }
}
