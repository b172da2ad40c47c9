package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalnformationActivityTest extends AppDriver {

    /** Stores a newly registered user as the login screen does; returns the user. */
    private JsonObject loggedIn() throws Exception {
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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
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
        SharedData.getInstance().set("token", "expired");

        fillIn();

        assertEquals(WxLoginActivity.class.getName(), nextStartedFromApp().getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        loggedIn();
        PersonalnformationActivity screen = Robolectric.buildActivity(PersonalnformationActivity.class).setup().get();
        type(screen, R.id.personal_name_edit, "");

        tap(screen, R.id.right_ll);

        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
