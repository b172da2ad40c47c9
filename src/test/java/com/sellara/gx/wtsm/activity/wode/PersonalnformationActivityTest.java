/*
 * Checks the profile editor against the backend. loggedIn registers a fresh user and stores it,
 * and fillIn types a name and nickname, picks a sex and taps save. The tests then vary the stored
 * token or the input. With a known token, saving succeeds and the stored user is replaced by the
 * server's copy. With an unknown token, the app goes to WxLoginActivity or refuses the avatar
 * upload. An empty name is refused at once.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PersonalnformationActivityTest extends AppDriver {

    /** Stores a newly registered user as the login screen does; returns the user. */
    private JsonObject loggedIn() throws Exception {
        // register returns the server's reply as JSON text. The user is in its data object, which
        // also carries the token stored two lines below.
        JsonObject user = new JsonParser().parse(register(freshMobile(), "pass1234")).getAsJsonObject().getAsJsonObject("data");
        SharedData.getInstance().set("user", user.toString());
        SharedData.getInstance().set("token", user.get("token").getAsString());
        return user;
    }

    private PersonalnformationActivity fillIn() {
        PersonalnformationActivity screen = Robolectric.buildActivity(PersonalnformationActivity.class).setup().get();
        type(screen, R.id.personal_name_edit, "张三");
        type(screen, R.id.personal_nickname_edit, "小张");
        tap(screen, R.id.sex_select_tv);
        // Item 1 is the second entry of the sex dialog. The saved user then holds sex "2", one
        // above the list index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // right_ll acts as the save button. Its reply is handled after the tap returns, so callers
        // wait before checking the outcome.
        tap(screen, R.id.right_ll);
        return screen;
    }

    @Test
    public void savingTheProfileStoresTheServersUser() throws Exception {
        loggedIn();

        PersonalnformationActivity screen = fillIn();

        until(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject stored = new JsonParser().parse(SharedData.getInstance().getString("user")).getAsJsonObject();
        assertEquals("张三", stored.get("name").getAsString());
        assertEquals("2", stored.get("sex").getAsString());
    }

    @Test
    public void anUnknownTokenOpensTheLoginScreen() throws Exception {
        loggedIn();
        // Only the token is overwritten, so the stored user is kept. The screen opens as usual,
        // but the save request carries a token the backend does not know.
        SharedData.getInstance().set("token", "expired");

        fillIn();

        // A rejected token ends on the login screen instead of a saved profile.
        assertEquals(WxLoginActivity.class.getName(), nextStartedFromApp().getComponent().getClassName());
    }

    @Test
    public void anAvatarThatFailsToUploadIsNotTaken() throws Exception {
        loggedIn();
        SharedData.getInstance().set("token", "expired"); // no upload token is handed out
        PersonalnformationActivity screen = Robolectric.buildActivity(PersonalnformationActivity.class).setup().get();
        // Granted before the photo tap, so the tap is handled with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen, R.id.personal_photo_img);
        tapDialog(R.id.xiangce_tv);
        ImageItem photo = new ImageItem();
        // The picked item has to point at a real image file. A bundled drawable is copied to a
        // temp file, and that path is handed over.
        photo.path = Files.copy(Paths.get("src/main/res/drawable/fenx.png"), Files.createTempFile("head", ".png"),
                StandardCopyOption.REPLACE_EXISTING).toString();

        // Sends the picker's reply to the request the screen just started. It uses the result code
        // and extra that ImagePicker defines and a one-item list holding the copied photo.
        shadowOf(screen).receiveResult(nextStarted(screen), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(photo))));

        // The failure is reported some time after the result is delivered, so the test waits for
        // the toast instead of asserting it at once.
        until(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        loggedIn();
        PersonalnformationActivity screen = Robolectric.buildActivity(PersonalnformationActivity.class).setup().get();
        type(screen, R.id.personal_name_edit, "");

        // The empty name is caught without any wait: the toast is already there when the tap
        // returns, and the screen stays open.
        tap(screen, R.id.right_ll);

        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
