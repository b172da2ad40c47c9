/*
 * Checks the main screen's "me" tab under Robolectric: what it shows when logged out and logged
 * in, how a save in the personal-info screen comes back to it, WeChat sharing of the user's card,
 * the QR code and the browser links. meTab opens the tab, and storedUser reads the user the app
 * keeps in SharedData. recordWeChat swaps the WeChat api held in a field for a proxy that records
 * every request, and sharedUrl reads the link out of one of those requests. Each test logs in
 * before building the screen it checks; the first test builds a second screen after logging in.
 */
package com.sellara.gx.wtsm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.wode.CodeActivity;
import com.sellara.gx.wtsm.activity.wode.PersonalnformationActivity;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivity;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppDriver {

    /** MainActivity with its "me" tab (slot 4) tapped. */
    public static MainActivity meTab() {
        // Child 4 of the tab bar is the fifth tab. The wait ends once the fragment's view, which
        // holds my_name_tv, has been inflated.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        until(() -> main.findViewById(R.id.my_name_tv) != null);
        return main;
    }

    public static LoginResult.DataBean storedUser() {
        // Parses the JSON under "user" into the login bean; the share and QR tests read the user
        // id from it.
        return new Gson().fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True once the avatar view shows a loaded picture rather than the default one (R.drawable.moren). */
    private static boolean showsAPicture(Activity activity, int id) {
        // Only widths are compared. A bitmap whose width differs from moren's decoded width counts
        // as a loaded picture, and so does any drawable that is not a bitmap. A null drawable
        // never counts.
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        return shown != null && (!(shown instanceof BitmapDrawable) || ((BitmapDrawable) shown).getBitmap().getWidth()
                != BitmapFactory.decodeResource(activity.getResources(), R.drawable.moren).getWidth());
    }

    /** Puts a recorder in place of the WeChat api the screen (or fragment) holds; returns what it is sent. */
    public static List<BaseReq> recordWeChat(Object owner) throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        // getDeclaredField looks only at the owner's own class, so the api field must be declared
        // there and not inherited. setAccessible lets a private field be replaced.
        Field api = owner.getClass().getDeclaredField("api");
        api.setAccessible(true);
        // Every call on the proxy is recorded as a send, with its first argument taken as the
        // request. Each call answers false, so the code that calls it sees the send as not
        // delivered.
        api.set(owner, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
            sent.add((BaseReq) args[0]);
            return false; // WeChat is not installed here
        }));
        return sent;
    }

    public static String sharedUrl(BaseReq req) {
        // Works only for webpage shares: the request's message must carry a WXWebpageObject, or
        // the casts throw.
        return ((WXWebpageObject) ((SendMessageToWX.Req) req).message.mediaObject).webpageUrl;
    }

    private static MyFragment fragment(MainActivity main) {
        // Takes the first MyFragment that the activity's fragment manager holds.
        return (MyFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
    }

    @Test
    public void theTabShowsTheLoggedInUserOrTheLoginButton() throws Exception {
        // Without a login, the "me" panel is hidden and the login button opens the login screen
        // with an empty phone extra.
        MainActivity loggedOut = meTab();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.wode).getVisibility());
        tap(loggedOut, R.id.login_register);
        Intent login = nextStarted(loggedOut);
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", login.getStringExtra("tell_phone"));

        logInFresh();
        // A new screen built after logging in shows the panel and the member level in place of the
        // button.
        MainActivity main = meTab();

        assertEquals(View.VISIBLE, main.findViewById(R.id.wode).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_register).getVisibility());
        assertEquals("普通会员", text(main, R.id.my_members_tv));
    }

    @Test
    public void aSaveInPersonalInfoShowsOnTheTab() throws Exception {
        logInFresh();
        MainActivity main = meTab();
        tap(main, R.id.my_personal_linear);
        Intent request = nextStarted(main);
        PersonalnformationActivity personal = Robolectric.buildActivity(PersonalnformationActivity.class, request).setup().get();
        type(personal, R.id.personal_name_edit, "王五");
        type(personal, R.id.personal_nickname_edit, "小王");
        tap(personal, R.id.sex_select_tv);
        // Picks item 0 from the sex dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(personal, R.id.region_select_tv);
        // The region picker opens a province dialog once its data is ready. Each click opens the
        // next dialog, so the two clicks pick a province and then a city. The text shown is kept
        // to compare with the tab later.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "省份".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String region = text(personal, R.id.region_select_tv);
        // The storage permission is granted before the photo is tapped, and xiangce_tv then starts
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(personal, R.id.personal_photo_img);
        tapDialog(R.id.xiangce_tv);
        ImageItem photo = new ImageItem();
        // A drawable from the app's resources is copied to a temp file. It is handed back as the
        // picked item, with the picker's result code and extra, for the intent the screen last
        // started.
        photo.path = Files.copy(Paths.get("src/main/res/drawable/fenx.png"), Files.createTempFile("head", ".png"),
                StandardCopyOption.REPLACE_EXISTING).toString(); // a picture in the gallery
        ArrayList<ImageItem> picked = new ArrayList<>(Collections.singletonList(photo));
        shadowOf(personal).receiveResult(nextStarted(personal), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        until(() -> showsAPicture(personal, R.id.personal_photo_img)); // uploaded
        tap(personal, R.id.right_ll);
        until(personal::isFinishing);

        // The two screens were built separately, so the test hands main the OK result for its
        // request itself. Main then shows the saved name, region and avatar.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);

        assertEquals("王五", text(main, R.id.my_name_tv));
        assertEquals(region, text(main, R.id.my_address_tv));
        until(() -> showsAPicture(main, R.id.my_touxiang_cv));
    }

    @Test
    public void sharingMyCardNeedsACompanyAndSendsTheCardLink() throws Exception {
        logInFresh();
        MainActivity main = meTab();
        List<BaseReq> sent = recordWeChat(fragment(main));

        tap(main, R.id.share_wx);
        // A fresh user's card has no company, so sharing is refused with a toast and nothing is
        // sent to WeChat.
        assertEquals("请完善您的名片信息在操作", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        LoginResult.DataBean user = storedUser();
        LoginResult.DataBean.CardBean card = new Gson().fromJson("{\"company\":\"示例公司\",\"position\":\"经理\"}", LoginResult.DataBean.CardBean.class);
        // setSpData makes the fragment read the stored data again, which shows in the new position
        // text.
        SharedData.getInstance().setCardData(card); // as the card editor stores a saved card
        fragment(main).setSpData();
        assertEquals("经理", text(main, R.id.my_postion_tv));
        // share_wx, share_pyq and the dialog's share_pyq_dialog each send one request to WeChat.
        // share_qq_dialog sends nothing and ends in a failure toast.
        tap(main, R.id.share_wx);
        tap(main, R.id.share_pyq);
        tap(main, R.id.shape_all_tv);
        tapDialog(R.id.share_pyq_dialog);
        tap(main, R.id.shape_all_tv);
        tapDialog(R.id.share_qq_dialog);

        assertEquals(3, sent.size());
        // All three link the same show page with the user's id. The first is checked only by its
        // ending. The second is checked against a fixed base and goes to the timeline scene. The
        // third is checked against Properties.formalUrlwx.
        assertTrue(sharedUrl(sent.get(0)).endsWith("/public/show?id=" + user.getId()));
        assertEquals("https://app.example/index.php/wx/public/show?id=" + user.getId(), sharedUrl(sent.get(1)));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertEquals(Properties.formalUrlwx + "/public/show?id=" + user.getId(), sharedUrl(sent.get(2)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败:QQ"));
    }

    @Test
    public void myQrCodeCarriesMyCardAddress() throws Exception {
        logInFresh();
        // A card saved with a name and a company gives the page below something to show.
        saveCard(SharedData.getInstance().getString("token"), "王五", "示例公司");
        MainActivity main = meTab();
        tap(main, R.id.is_my_erweima);
        Intent intent = nextStarted(main);

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();

        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.code_qrcode_iv)).getDrawable()).getBitmap();
        // The QR bitmap decodes to Properties.codeUrl followed by the user's id. Browsing that
        // text, as a scan result would be browsed, shows the saved card.
        assertEquals(Properties.codeUrl + "?id=" + storedUser().getId(), QRCodeDecoder.syncDecodeQRCode(qr));
        String page = browse(new Intent().putExtra("url", QRCodeDecoder.syncDecodeQRCode(qr)).putExtra("title", "扫描结果")); // as scanned
        assertTrue(page, page.contains("姓名：王五") && page.contains("公司：示例公司"));
    }

    @Test
    public void walletAndMicroSiteOpenTheBrowser() throws Exception {
        logInFresh();
        saveCard(SharedData.getInstance().getString("token"), "王五", "示例公司");
        MainActivity main = meTab();

        // Each tap starts one activity, so the two intents are read in the order they were tapped.
        tap(main, R.id.my_money_ll);
        Intent wallet = nextStarted(main);
        tap(main, R.id.update_user_tv);
        Intent site = nextStarted(main);

        assertEquals(BannerStartWebViewActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(BaseActivity.Url + "/wallet/index", wallet.getStringExtra("url"));
        assertEquals("我的钱包", wallet.getStringExtra("title"));
        assertEquals(BannerStartWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(Properties.formalUrlwx + "/public/show", site.getStringExtra("url"));
        // The micro-site is opened with an empty card_id, and the page it browses still shows the
        // logged-in user's saved card.
        assertEquals("", site.getStringExtra("card_id"));
        String page = browse(site);
        assertTrue(page, page.contains("姓名：王五") && page.contains("公司：示例公司"));
    }
}
