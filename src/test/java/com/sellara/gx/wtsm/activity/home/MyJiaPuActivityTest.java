/*
 * Robolectric tests that drive the family-tree screen MyJiaPuActivity through its form
 * (InsertActivity) and details screen (JiaPuXqActivity), checking what each screen shows and what
 * reaches the backend log. The helpers build on each other: myTree logs in, renames the stored
 * user and answers the first-use sex prompt; openForm and save lead to addRelative; centerOn leads
 * to details. The screens are built one by one, so each result is handed back by hand with
 * receiveResult, using the intent that started the child as the request. State shared across a
 * test lives in SharedData ("user", "token"), in BackendServer.log() and in the trees list, which
 * closeTrees empties of live activities after every test.
 */
package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.wode.QrCodeActivity;
import com.sellara.gx.wtsm.fragment.MyFragmentTest;
import com.sellara.gx.wtsm.model.MyJiaPuResult;
import com.sellara.gx.wtsm.server.BackendServer;
import com.sellara.gx.wtsm.server.QrRoutes;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.utils.SharedData;
import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyJiaPuActivityTest extends AppDriver {

    /**
     * Holds every tree controller a test opens, including ones whose first answer never arrives,
     * so closeTrees can destroy each of them.
     */
    private final List<ActivityController<MyJiaPuActivity>> trees = new ArrayList<>();

    @After
    public void closeTrees() {
        for (ActivityController<MyJiaPuActivity> tree : trees) {
            tree.destroy(); // stops its timers
        }
    }

    /**
     * Casts without checking, so an id that is absent or not a TextView fails with an exception
     * rather than an assertion.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tree as the home tab's shortcut opens it, once its first answer is drawn. */
    MyJiaPuActivity openTree(Intent intent) {
        // setup() takes the activity through create, start and resume; the last element is the
        // controller just added.
        trees.add(Robolectric.buildActivity(MyJiaPuActivity.class, intent).setup());
        MyJiaPuActivity tree = trees.get(trees.size() - 1).get();
        // The father tile's label stays empty until the tree's answer is drawn, as the
        // refused-token test shows, so a non-empty label is the readiness signal.
        until(() -> !text(tree, R.id.fuqin_tv).isEmpty());
        return tree;
    }

    /** A fresh user named 李梅 (as the profile screen stores it), whose tree has the own sex set to 女. */
    MyJiaPuActivity myTree() throws Exception {
        logInFresh();
        // The stored user JSON is parsed, renamed and written back before the tree opens, so the
        // tree reads the new name.
        JsonObject user = new JsonParser().parse(SharedData.getInstance().getString("user")).getAsJsonObject();
        user.addProperty("name", "李梅");
        SharedData.getInstance().set("user", user.toString());
        MyJiaPuActivity tree = openTree(null);
        // With no sex on record, tapping the own center shows a list dialog instead of the own
        // dialog; item index 1 is the second entry.
        tap(tree, R.id.iv11);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The spouse tile's label turning to 丈夫 is the sign that the chosen sex was saved and the
        // tree redrawn.
        until(() -> text(tree, R.id.qizi_tv).equals("丈夫"));
        return tree;
    }

    /** The add-relative form, opened from the own center's dialog, with the relation picked. */
    static InsertActivity openForm(MyJiaPuActivity tree, int relationId) {
        tap(tree, R.id.iv11);
        tapDialog(R.id.right_jiapu);
        // Type "0" is the add case; the edit path from the details screen sends "1" and an empty
        // children place sends "5".
        Intent form = nextStarted(tree);
        assertEquals("0", form.getStringExtra("Type"));
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class, form).setup().get();
        tap(insert, R.id.guanxi_ll);
        tapDialog(relationId);
        return insert;
    }

    /** Saves the form and hands its result back to the tree, which reloads. */
    static void save(MyJiaPuActivity tree, InsertActivity insert) {
        // right_ll is the save control; the form finishing means its answer came back.
        tap(insert, R.id.right_ll);
        until(insert::isFinishing);
        shadowOf(tree).receiveResult(insert.getIntent(), Activity.RESULT_OK, shadowOf(insert).getResultIntent());
    }

    /** Adds a relative of mine and waits until the tree shows them on tileNameId. */
    static void addRelative(MyJiaPuActivity tree, int relationId, String name, String mobile, boolean alive, int tileNameId) {
        InsertActivity insert = openForm(tree, relationId);
        type(insert, R.id.insert_name, name);
        type(insert, R.id.insert_phone, mobile);
        // Clicking shifoujianzai toggles the relative to not alive; the details intent later
        // reports this as Alive "0".
        if (!alive) {
            insert.findViewById(R.id.shifoujianzai).performClick();
        }
        save(tree, insert);
        // Waiting on the tile's name makes the reload after save part of the helper.
        until(() -> text(tree, tileNameId).equals(name));
    }

    /** Centers the tree on the relative of that tile and opens the relative's dialog. */
    static void centerOn(MyJiaPuActivity tree, int tileId, String name) {
        // Tapping a tile recenters the tree on that relative; the next iv11 tap opens that
        // relative's dialog, not the own one.
        tap(tree, tileId);
        until(() -> text(tree, R.id.my_name_tv).equals(name));
        tap(tree, R.id.iv11);
    }

    /** The details screen of the relative on that tile, as the relative's dialog opens it. */
    static JiaPuXqActivity details(MyJiaPuActivity tree, int tileId, String name) {
        centerOn(tree, tileId, name);
        tapDialog(R.id.lefta_jiapu);
        return Robolectric.buildActivity(JiaPuXqActivity.class, nextStarted(tree)).setup().get();
    }

    @Test
    public void theTreeShowsMeWithEmptyTilesAndFirstUseAsksForMySex() throws Exception {
        logInFresh();
        MyJiaPuActivity tree = openTree(null);

        // Before any relative is added, each tile shows only its relation label.
        assertEquals("我", text(tree, R.id.my_tv));
        assertEquals("父亲", text(tree, R.id.fuqin_tv));
        assertEquals("母亲", text(tree, R.id.muqin_tv));
        assertEquals("子女", text(tree, R.id.erzi_tv));
        assertEquals("兄弟姐妹", text(tree, R.id.xiongdi_tv));

        tap(tree, R.id.iv11);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女

        until(() -> text(tree, R.id.qizi_tv).equals("丈夫"));
        tap(tree, R.id.iv11); // the sex is known now: the own dialog opens
        // Finding right_jiapu proves the own dialog replaced the first-use list.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.right_jiapu) != null);
    }

    @Test
    public void aRelativeAddedWithAllDetailsAppearsOnItsTile() throws Exception {
        MyJiaPuActivity tree = myTree();
        // Write permission is granted before the form opens, since the photo flow runs in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InsertActivity insert = openForm(tree, R.id.insert_fuqin);
        assertEquals("我的父亲", text(insert, R.id.guanxi_tv));
        type(insert, R.id.insert_name, "李大山");
        type(insert, R.id.insert_phone, "13900000001");
        type(insert, R.id.beizhu, "老家在山里");
        tap(insert, R.id.riqi_et);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.glc_date_picker)).updateDate(1950, 2, 8);
        tapDialog(R.id.glc_sure);
        assertEquals("1950-03-08", text(insert, R.id.riqi_et));
        pickPhoto(insert);
        insert.findViewById(R.id.shifoujianzai).performClick(); // no longer alive

        save(tree, insert);

        // The toast is checked right after save, before the tree's reload is awaited.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        until(() -> text(tree, R.id.fuqin_name_tv).equals("李大山"));
        assertEquals("父亲", text(tree, R.id.fuqin_chengwei_tv));
        tap(tree, R.id.fuqin);
        until(() -> text(tree, R.id.my_name_tv).equals("李大山"));
        tap(tree, R.id.iv11);
        tapDialog(R.id.lefta_jiapu);
        Intent details = nextStarted(tree);
        // The header URL is passed as the message, so a failure prints the actual value.
        assertTrue(details.getStringExtra("Headimgurl"), details.getStringExtra("Headimgurl").endsWith("insert_head_image.jpg"));
        assertEquals("0", details.getStringExtra("Alive"));
        assertEquals("13900000001", details.getStringExtra("Mobile"));
        // The "user" extra carries the relative as JSON; the note typed in beizhu comes back
        // through getType().
        MyJiaPuResult.DataBean.CenterBean father = new Gson().fromJson(details.getStringExtra("user"), MyJiaPuResult.DataBean.CenterBean.class);
        assertEquals("1950-03-08", father.getBirthday());
        assertEquals("老家在山里", father.getType());
    }

    /** Picks a picture from the gallery, crops it and waits for its upload. */
    private static void pickPhoto(InsertActivity insert) throws Exception {
        // Only log lines added after this point are searched, so an upload from earlier in the run
        // cannot satisfy the wait.
        int before = BackendServer.log().size();
        choosePhoto(insert);
        // Two waits: the log line shows the request reached the server, and the non-null key shows
        // the form handled the answer.
        until(() -> BackendServer.log().subList(before, BackendServer.log().size()).stream().anyMatch(l -> l.contains("insert_head_image.jpg")));
        until(() -> urlImage(insert) != null);
    }

    /** The avatar's upload key, set when the upload's answer is in. */
    private static Object urlImage(InsertActivity insert) {
        try {
            // urlImage is private, so it is read by reflection; a renamed field turns into an
            // AssertionError instead of a silent pass.
            Field key = InsertActivity.class.getDeclaredField("urlImage");
            key.setAccessible(true);
            return key.get(insert);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a picture from the gallery and crops it; its upload starts. */
    private static void choosePhoto(InsertActivity insert) throws Exception {
        tap(insert, R.id.photo_ll);
        tapDialog(R.id.xiangce_tv);
        Intent pick = nextStarted(insert);
        // A 48x48 bitmap saved as JPEG at quality 90 stands in for the gallery picture; mkdirs
        // makes sure the storage directory exists.
        File picture = new File(Environment.getExternalStorageDirectory(), "small.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery answer carries the file's URI; the form answers it by starting a crop
        // intent, which is checked next.
        shadowOf(insert).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextStarted(insert);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries an empty intent; this is the step after which the upload starts.
        shadowOf(insert).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aPhotoWhoseUploadFailsIsNotTakenAsTheAvatar() throws Exception {
        MyJiaPuActivity tree = myTree();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(tree, R.id.iv11);
        tapDialog(R.id.right_jiapu);
        Intent form = nextStarted(tree);
        // The token is spoiled after the tree built the form intent but before the form starts, so
        // only the form's upload is refused.
        SharedData.getInstance().set("token", "expired"); // the form gets no upload token
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class, form).setup().get();

        choosePhoto(insert);

        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast alone is not enough: the avatar key must also stay unset.
        assertNull(urlImage(insert));
    }

    @Test
    public void beforeAnyTreeHasArrivedTheTimersAndTapsDoNothing() throws Exception {
        logInFresh();
        // With the token refused, the tree never gets data, so its labels stay empty while its
        // timers run.
        SharedData.getInstance().set("token", "expired"); // the tree's request is refused
        trees.add(Robolectric.buildActivity(MyJiaPuActivity.class).setup());
        MyJiaPuActivity tree = trees.get(0).get();
        // The deadline is fixed once, 3500 ms ahead; the wait polls the wall clock until it
        // passes.
        long ticked = System.currentTimeMillis() + 3500;
        until(() -> System.currentTimeMillis() > ticked); // both timers have ticked

        // Each control is tapped with no data loaded; the test passes only if none of them throws
        // and nothing is drawn.
        for (int id : new int[] {R.id.iv11, R.id.fuqin, R.id.erzi, R.id.xiongdi, R.id.fanhuishouye, R.id.shangyiye}) {
            tap(tree, id);
        }
        // An empty label proves no tap loaded or drew a tree.
        assertEquals("", text(tree, R.id.fuqin_tv));
    }

    @Test
    public void aRelativeWithoutNameOrRelationIsRefused() throws Exception {
        MyJiaPuActivity tree = myTree();
        InsertActivity insert = openForm(tree, R.id.insert_erzi);

        // With neither name nor relation missing yet, the name check comes first, so its toast is
        // expected first.
        tap(insert, R.id.right_ll);
        until(() -> "请填写亲人姓名".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) insert.findViewById(R.id.guanxi_tv)).setText("");
        type(insert, R.id.insert_name, "李小山");
        tap(insert, R.id.right_ll);
        until(() -> "请选择与亲人的关系".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals keep the form open.
        assertFalse(insert.isFinishing());
    }

    @Test
    public void tappingARelativeCentersTheTreeOnThemAndBackAndHomeReturn() throws Exception {
        MyJiaPuActivity tree = myTree();
        addRelative(tree, R.id.insert_fuqin, "李大山", "13900000002", true, R.id.fuqin_name_tv);

        // Centering on the father relabels every tile relative to him.
        tap(tree, R.id.fuqin);
        until(() -> text(tree, R.id.my_name_tv).equals("李大山"));
        assertEquals("父亲", text(tree, R.id.my_tv));
        assertEquals("1", text(tree, R.id.erzi_count_tv)); // me, as his child
        assertEquals("父亲的父亲", text(tree, R.id.fuqin_tv));

        // shangyiye steps back to the previous center at once, with no reload to wait for.
        tap(tree, R.id.shangyiye);
        assertEquals("我", text(tree, R.id.my_tv));

        tap(tree, R.id.fuqin);
        until(() -> text(tree, R.id.my_name_tv).equals("李大山"));
        // fanhuishouye returns to the own center and reloads, so both the label and the father's
        // name are awaited.
        tap(tree, R.id.fanhuishouye);
        until(() -> text(tree, R.id.my_tv).equals("我") && text(tree, R.id.fuqin_name_tv).equals("李大山"));
    }

    /** The view below root that shows text (the sheets build their buttons in code). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition makes leaf views end the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyPlaceOfTheChildrenSheetIsFilledThroughTheCenter() throws Exception {
        MyJiaPuActivity tree = myTree();
        tap(tree, R.id.erzi);
        // Picking 儿子 on an empty children sheet centers the tree on that empty place, so the
        // father tile is now labelled from its side.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "儿子").performClick();
        until(() -> text(tree, R.id.fuqin_tv).equals("儿子的父亲"));

        // On an empty center, iv11 starts the form directly instead of opening a dialog.
        tap(tree, R.id.iv11);
        Intent form = nextStarted(tree);
        // Type "5" is the fill-an-empty-place case, and the form comes with the relation already
        // filled in.
        assertEquals("5", form.getStringExtra("Type"));
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class, form).setup().get();
        assertEquals("儿子", text(insert, R.id.guanxi_tv));
        type(insert, R.id.insert_name, "李小山");
        save(tree, insert);

        until(() -> text(tree, R.id.erzi_name_tv).equals("李小山"));
        // After the save, the tree is back on the own center, with one child counted.
        assertEquals("1", text(tree, R.id.erzi_count_tv));
        assertEquals("我", text(tree, R.id.my_tv));
    }

    @Test
    public void aRelativesDetailsAreShownAndEdited() throws Exception {
        MyJiaPuActivity tree = myTree();
        addRelative(tree, R.id.insert_muqin, "王秀英", "13900000003", true, R.id.muqin_name_tv);
        JiaPuXqActivity details = details(tree, R.id.muqin, "王秀英");
        assertEquals("王秀英", text(details, R.id.name_jpxq));
        assertEquals("母亲", text(details, R.id.title_jpxq));
        assertEquals("13900000003", text(details, R.id.callphone_jpxq));
        assertEquals("微通三维码", text(details, R.id.sxwt_code_jpxq));

        // loading_jpxq opens a popup window; its ll_collecta item starts the edit form with the
        // current name filled in.
        tap(details, R.id.loading_jpxq);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_collecta).performClick();
        Intent form = nextStarted(details);
        assertEquals("1", form.getStringExtra("Type"));
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class, form).setup().get();
        assertEquals("王秀英", text(insert, R.id.insert_name));
        type(insert, R.id.insert_name, "王秀兰");
        tap(insert, R.id.right_ll);
        until(insert::isFinishing);
        // The result goes to the details screen, which started the form, not to the tree.
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(insert).getResultIntent());

        assertEquals("王秀兰", text(details, R.id.name_jpxq));
        // The details screen passes RESULT_OK on; the tree only shows the new name after it
        // reloads through fanhuishouye.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        tap(tree, R.id.fanhuishouye);
        until(() -> text(tree, R.id.muqin_name_tv).equals("王秀兰"));
    }

    @Test
    public void aDeletedRelativeLeavesTheTree() throws Exception {
        MyJiaPuActivity tree = myTree();
        addRelative(tree, R.id.insert_xiongdi, "李二山", "", true, R.id.xiongdi_name_tv);
        tap(tree, R.id.xiongdi);
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李二山").getParent()).performClick();
        until(() -> text(tree, R.id.my_name_tv).equals("李二山"));
        tap(tree, R.id.iv11);
        tapDialog(R.id.lefta_jiapu);
        JiaPuXqActivity details = Robolectric.buildActivity(JiaPuXqActivity.class, nextStarted(tree)).setup().get();

        tap(details, R.id.loading_jpxq);
        // ll_sharea is the delete item in this popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_sharea).performClick();
        for (Intent early; (early = shadowOf(details).getNextStartedActivity()) != null; ) {
            assertNull(early.getComponent()); // permission requests only: the list opens once the delete is answered
        }

        // Once the delete is answered, the details screen starts the tree again.
        Intent again = nextStarted(details);
        assertEquals(MyJiaPuActivity.class.getName(), again.getComponent().getClassName());
        MyJiaPuActivity fresh = openTree(again);
        until(() -> text(fresh, R.id.xiongdi_tv).equals("兄弟姐妹"));
        // The deleted sibling's card is gone and only the bare label remains.
        assertEquals(View.GONE, fresh.findViewById(R.id.xiongdi_cv).getVisibility());
    }

    @Test
    public void anAccountIsOpenedForARelativeAndTheMemberLevelDecidesTheQrMaker() throws Exception {
        MyJiaPuActivity tree = myTree();
        // A fresh mobile keeps the new account from clashing with accounts made in other tests.
        String mobile = freshMobile();
        addRelative(tree, R.id.insert_qizi, "张伟", mobile, true, R.id.qizi_name_tv);
        JiaPuXqActivity details = details(tree, R.id.qizi, "张伟");

        tap(details, R.id.mp_jpxq);
        // taobao_tv is hidden in this dialog; apply_bt then asks for confirmation through a
        // CommomDialog.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.taobao_tv).getVisibility());
        tapDialog(R.id.apply_bt);
        until(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        tapDialog(R.id.dialog_submit);
        Intent upgrade = nextStarted(details);
        assertEquals(ApplyActivity.class.getName(), upgrade.getComponent().getClassName());
        String account = upgrade.getStringExtra("id");
        // The expected log line names the new account id, the relative's mobile, the logged-in
        // user's id and type 2.
        assertTrue(BackendServer.log().contains("[genealogy] account " + account + " opened for " + mobile
                + " by " + new JsonParser().parse(SharedData.getInstance().getString("user")).getAsJsonObject().get("id").getAsString() + " (type 2)"));

        tap(tree, R.id.shangyiye);
        details = details(tree, R.id.qizi, "张伟");
        // Without membership, the QR control asks to upgrade instead of starting QrCodeActivity.
        tap(details, R.id.sxwt_code_jpxq); // not a member: asked to upgrade
        until(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog && ShadowDialog.getLatestDialog().isShowing());

        // Membership is read when the details screen opens, so a fresh one is built after
        // makeMember.
        QrRoutes.makeMember(mobile);
        tap(tree, R.id.shangyiye);
        details = details(tree, R.id.qizi, "张伟");
        tap(details, R.id.sxwt_code_jpxq);
        Intent qr = nextStarted(details);
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen gets the account id opened for the relative, not the own user's id.
        assertEquals(account, qr.getStringExtra("user_id"));
    }

    @Test
    public void anAliveRelativeIsDialledAndADeceasedOnesWorshipPageOpens() throws Exception {
        String registered = freshMobile();
        // The registration answer's data object supplies the id and token that the worship page is
        // expected to carry.
        JsonObject account = new JsonParser().parse(register(registered, "pass1234")).getAsJsonObject().getAsJsonObject("data");
        MyJiaPuActivity tree = myTree();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        addRelative(tree, R.id.insert_qizi, "张伟", "13900000004", true, R.id.qizi_name_tv);
        // The deceased relative uses the registered mobile, so the worship page belongs to that
        // account.
        addRelative(tree, R.id.insert_fuqin, "李大山", registered, false, R.id.fuqin_name_tv);

        centerOn(tree, R.id.qizi, "张伟");
        // topleft_jiapu dials an alive relative and opens the worship page for a deceased one.
        tapDialog(R.id.topleft_jiapu);
        Intent call = nextStarted(tree);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000004", call.getDataString());

        tap(tree, R.id.shangyiye);
        centerOn(tree, R.id.fuqin, "李大山");
        tapDialog(R.id.topleft_jiapu);
        Intent worship = nextStarted(tree);
        // The expected address joins the registered account's id and token.
        String url = "https://api.familytree.example/index.php/api/worship/show?id=" + account.get("id").getAsString()
                + "&&token=" + account.get("token").getAsString();
        assertEquals(url, worship.getStringExtra("url"));
        JiSiWebActivity page = Robolectric.buildActivity(JiSiWebActivity.class, worship).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.jisi_web)).getLastLoadedUrl());
        // Fetching the page proves the server renders the relative with his relation.
        assertTrue(call(url, null).contains("李大山（父亲）"));

        QrRoutes.makeMember(registered); // a member's tree can be shared
        // Recording has to start before the share tap, and the first recorded request is the
        // share.
        List<BaseReq> shared = MyFragmentTest.recordWeChat(tree);
        tap(tree, R.id.shangyiye);
        centerOn(tree, R.id.fuqin, "李大山");
        tapDialog(R.id.righta_jiapu);
        String html = call(MyFragmentTest.sharedUrl(shared.get(0)), null);
        // The shared page must list both added relatives with their relations; on failure the HTML
        // is printed.
        assertTrue(html, html.contains("李大山（父亲）") && html.contains("张伟（丈夫）"));
    }

    @Test
    public void sharingTheTreeOfARelativeWithoutMembershipIsRefused() throws Exception {
        MyJiaPuActivity tree = myTree();
        addRelative(tree, R.id.insert_fuqin, "李大山", "13900000005", true, R.id.fuqin_name_tv);

        centerOn(tree, R.id.fuqin, "李大山");
        tapDialog(R.id.righta_jiapu);

        // Without membership, the share is refused with a toast and no request is sent.
        assertEquals("完善资料才能分享", ShadowToast.getTextOfLatestToast());
    }
}
