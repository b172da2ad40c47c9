/*
 * Exercises QrCodeActivity, which draws a QR code for the member's link over a chosen photo, going
 * through the same gallery, crop and dialog steps a user takes. Each test logs in a new member
 * with openAsMember and feeds a generated 300 x 300 photo through pick. It then reads pixels of
 * the shown bitmaps. near compares colours within a tolerance, shown takes the bitmap off an
 * ImageView, and QRCodeDecoder checks that the drawn code still decodes to link. SkinFaceDetector
 * takes the place of the platform face detector so the face-clearing option can run. serverUser
 * fetches the backend's copy of the user to check what saving stored.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.server.BackendServer;
import com.sellara.gx.wtsm.server.QrRoutes;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrCodeActivityTest.SkinFaceDetector.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class QrCodeActivityTest extends AppDriver {

    /**
     * PHOTO fills the background of each test photo and SKIN fills the face. They differ by 110 +
     * 20 + 30 = 160 in summed channel distance, well past near's limit of 30, so the two never
     * count as the same colour.
     */
    static final int PHOTO = Color.rgb(120, 200, 120), SKIN = Color.rgb(230, 180, 150);

    /** The phone's face detector, which Robolectric lacks: finds one face, the skin-coloured area of the photo. */
    @Implements(FaceDetector.class)
    public static class SkinFaceDetector {
        @RealObject
        FaceDetector detector;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // The loops build the bounding box of every pixel close to SKIN. right stays -1 until
            // the first hit, so it also serves as the nothing-found flag.
            int left = Integer.MAX_VALUE, right = -1, top = 0, bottom = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    if (near(SKIN, bitmap.getPixel(x, y))) {
                        // right is negative only before the first hit, so top is fixed to the
                        // first row that has skin. bottom ends as the row of the last hit.
                        top = right < 0 ? y : top;
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        bottom = y;
                    }
                }
            }
            if (right < 0) {
                return 0;
            }
            // Face is an inner class of FaceDetector, so its constructor needs the detector
            // instance, which here is the real object behind this shadow. Only faces[0] is filled,
            // so the array must have at least one slot.
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class, ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(faces[0], "mConfidence", 0.5f);
            // The face is given by the centre and width of the skin box. For photo(true) read
            // unscaled, the box is x 120..179 and y 110..189, which gives a midpoint of (149.5,
            // 149.5) and an eye distance of 59 / 2.5 = 23.6.
            ReflectionHelpers.setField(faces[0], "mMidPointX", (left + right) / 2f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", (top + bottom) / 2f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", (right - left) / 2.5f);
            return 1;
        }
    }

    /** Logs in as a new member and opens the maker the way the family tree does for a member (with its id). */
    private static QrCodeActivity openAsMember() throws Exception {
        String mobile = freshMobile();
        register(mobile, "pass1234");
        QrRoutes.makeMember(mobile);
        WxLoginActivityTest.logIn(WxLoginActivityTest.open(), mobile, "pass1234");
        // The login just done stored the user in SharedData. Its vip_level is checked to be "1"
        // before the maker is opened.
        LoginResult.DataBean user = new Gson().fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
        assertEquals("1", user.getVip_level());
        return open(user.getId());
    }

    private static QrCodeActivity open(String userId) {
        // setup takes the activity through create, start and resume, so the screen is ready for
        // taps when it is returned.
        return Robolectric.buildActivity(QrCodeActivity.class, new Intent().putExtra("user_id", userId)).setup().get();
    }

    /** A 300 x 300 photo of one colour, with a skin-coloured face in the middle if asked. */
    private static Bitmap photo(boolean face) {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // face is part of the loop condition, so a plain photo skips the block. With a face, the
        // skin covers x 120..179 and y 110..189, a 60 by 80 area around the centre.
        for (int y = 110; face && y < 190; y++) {
            for (int x = 120; x < 180; x++) {
                photo.setPixel(x, y, SKIN);
            }
        }
        return photo;
    }

    /** Picks the photo from the gallery and crops it, as the user does, and waits for the code over it. */
    private static void pick(QrCodeActivity screen, Bitmap photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen, R.id.open_xc_ll);
        Intent gallery = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery replies with a content Uri. The screen answers by starting a crop whose
        // output extra names the file it will read back.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(screen);
        // The photo is written to the crop's output path as a lossless PNG, so the pixel checks
        // see its exact colours.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        String link = link(screen);
        // Waits for a code that decodes to this member's link and also keeps the photo's colour at
        // (146, 146), a spot between dots. That shows the photo lies under the code.
        until(() -> link.equals(QRCodeDecoder.syncDecodeQRCode(shown(screen, R.id.qrcode)))
                && near(photo.getPixel(146, 146), shown(screen, R.id.qrcode).getPixel(146, 146))); // over this photo
    }

    private static String link(QrCodeActivity screen) {
        // The link the drawn code must carry: the configured code URL, with the member's id as the
        // id parameter.
        return Properties.codeUrl + "?id=" + screen.userId;
    }

    private static Bitmap shown(Activity screen, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable();
        // Null while the view has no drawable yet.
        return drawable == null ? null : drawable.getBitmap();
    }

    /** A view of the dialog in front, once it is laid out. */
    private static <T extends View> T inDialog(int id) {
        T view = ShadowDialog.getLatestDialog().findViewById(id);
        // Each round runs 20 ms of the main looper so the dialog can be measured. A width above
        // zero means layout is done, so touch positions based on its size are valid.
        until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return view.getWidth() > 0;
        });
        return view;
    }

    /** Touches the view with one or two fingers at x, y (, x2, y2). */
    private static void touch(View view, int action, float... xy) {
        // Values are read as x, y pairs: one pair makes one finger and two pairs make two. A
        // trailing odd value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, 0 for the first finger and 1 for the second,
            // which matches the pointer index shifted into the action.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The event goes straight to the view's dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aPickedPhotoGetsTheCodeAndDragAndPinchMoveAndScaleIt() throws Exception {
        QrCodeActivity screen = openAsMember();
        pick(screen, photo(false));
        Bitmap code = shown(screen, R.id.qrcode);
        assertTrue(near(PHOTO, code.getPixel(146, 146))); // between the dots

        ImageView head = screen.findViewById(R.id.qrcode_my);
        // A drag from (50, 50) to (80, 90) moves the finger by 30 and 40. The image matrix must
        // show exactly that as its translation, starting from no translation.
        touch(head, MotionEvent.ACTION_DOWN, 50, 50);
        touch(head, MotionEvent.ACTION_MOVE, 80, 90);
        touch(head, MotionEvent.ACTION_UP, 80, 90);
        float[] m = new float[9];
        head.getImageMatrix().getValues(m);
        assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, m[Matrix.MTRANS_Y], 0.01f);
        touch(head, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands at 160, which is 60 from the first. Moving it to 220 doubles the
        // gap to 120, so the pinch should give a scale of 120 / 60 = 2.
        touch(head, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 160, 100);
        touch(head, MotionEvent.ACTION_MOVE, 100, 100, 220, 100);
        touch(head, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 220, 100);
        touch(head, MotionEvent.ACTION_UP, 100, 100);
        head.getImageMatrix().getValues(m);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
        // Moving and scaling the head redraws the code. The test waits for a new bitmap object
        // that still decodes to the link.
        until(() -> shown(screen, R.id.qrcode) != code && link(screen).equals(QRCodeDecoder.syncDecodeQRCode(shown(screen, R.id.qrcode))));
    }

    @Test
    public void theFaceIsKeptClearOrTheScreenSaysThereIsNone() throws Exception {
        QrCodeActivity screen = openAsMember();
        pick(screen, photo(false));
        // The plain photo has no SKIN pixel, so the shadow detector finds no face and the screen
        // shows its no-face toast.
        tap(screen, R.id.face_isopen);
        assertEquals("未识别到人脸，请重新选择", ShadowToast.getTextOfLatestToast());
        Bitmap code = shown(screen, R.id.qrcode);
        // A second tap toggles the option again. The redraw is awaited so that pick's own wait
        // cannot be met by the bitmap already on screen.
        tap(screen, R.id.face_isopen);
        until(() -> shown(screen, R.id.qrcode) != code); // drawn again before the next photo

        pick(screen, photo(true));
        // Without the option, dots cross the face. Once it is on, the box skinOnly checks, x
        // 130..169 and y 115..184, lies 5 to 10 px inside the skin area and must be free of dots.
        assertFalse(skinOnly(shown(screen, R.id.qrcode)));
        tap(screen, R.id.face_isopen);
        until(() -> skinOnly(shown(screen, R.id.qrcode)));
    }

    /** The same colour but for what JPEG (and RGB 565) change. */
    private static boolean near(int a, int b) {
        // Sums the absolute red, green and blue differences and accepts any total below 30. Alpha
        // is not compared.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    /** True if the middle of the face shows no dot of the code. */
    private static boolean skinOnly(Bitmap code) {
        for (int y = 115; y < 185; y++) {
            for (int x = 130; x < 170; x++) {
                if (!near(SKIN, code.getPixel(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void dotSizeColourRoundDotsAndFilterDrawThePreviewAgain() throws Exception {
        QrCodeActivity screen = openAsMember();
        pick(screen, photo(false));

        tap(screen, R.id.jingdu);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.jingdu_list)).performItemClick(5); // "1.0"
        until(() -> !near(PHOTO, shown(screen, R.id.qrcode).getPixel(146, 146))); // the dots fill their cells

        tap(screen, R.id.qrcode_qjcolor_ll);
        View wheel = inDialog(R.id.multiColorPickerView);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f); // hue 0: red
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        tapDialog(R.id.color_confirm_tv);
        until(() -> near(Color.RED, shown(screen, R.id.qrcode).getPixel(1, 1))); // a finder pattern's dark corner
        // The chosen colour is also stored under "color" as the decimal text of the int colour, so
        // parseInt reads it back.
        assertTrue(near(Color.RED, Integer.parseInt(SharedData.getInstance().getString("color"))));
        tap(screen, R.id.qrcode_qjcolor_ll); // half brightness first, then red: a dark red
        ((SeekBar) inDialog(R.id.seekbar)).setProgress(128);
        wheel = inDialog(R.id.multiColorPickerView);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        tapDialog(R.id.color_confirm_tv);
        assertTrue(near(Color.rgb(128, 0, 0), Integer.parseInt(SharedData.getInstance().getString("color"))));
        until(() -> near(Color.rgb(128, 0, 0), shown(screen, R.id.qrcode).getPixel(1, 1))); // drawn before the next change

        tap(screen, R.id.yuandian_open);
        until(() -> near(PHOTO, shown(screen, R.id.qrcode).getPixel(146, 146))); // round dots leave the corners

        tap(screen, R.id.qrcode_filter_ll);
        RecyclerView filters = inDialog(R.id.image_edit_filter_recyclerview);
        // RecyclerView items are bound only after layout, so the test waits for the holder at
        // position 2 before clicking it.
        until(() -> filters.findViewHolderForAdapterPosition(2) != null);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("淡蓝", ((TextView) screen.findViewById(R.id.filter_select_tv)).getText().toString());
        // The chosen filter must raise the blue channel at the between-dots spot by more than 20
        // above the plain photo's 120.
        until(() -> Color.blue(shown(screen, R.id.qrcode).getPixel(146, 146)) > Color.blue(PHOTO) + 20);
    }

    @Test
    public void savingUploadsAndStoresTheCodeWhichTheMakerShowsNextTime() throws Exception {
        QrCodeActivity screen = openAsMember();
        pick(screen, photo(false));

        tap(screen, R.id.commit_bt);

        until(screen::isFinishing);
        assertEquals("制作完成", ShadowToast.getTextOfLatestToast());
        // The key returned to the caller names where the upload put the image. The same key must
        // also appear in local storage, in the backend log line for the stored upload and in the
        // server's user as sxvt_code.
        String key = shadowOf(screen).getResultIntent().getStringExtra("vtCode");
        assertTrue(key, key.startsWith("card/") && key.endsWith("sxvt_code_image.jpg"));
        assertEquals(key, SharedData.getInstance().getString("vt_code"));
        assertTrue(BackendServer.log().stream().anyMatch(l -> l.startsWith("[qiniu] stored " + key + " ")));
        assertTrue(serverUser().contains("\"sxvt_code\":\"" + key + "\""));

        // A fresh maker for the same member shows the saved code without another pick, so its
        // views are read straight after setup.
        QrCodeActivity next = open(screen.userId);
        // The saved preview: Robolectric draws the 300 px code into the view's cache unscaled, in its top left corner.
        assertEquals(link(screen), QRCodeDecoder.syncDecodeQRCode(Bitmap.createBitmap(shown(next, R.id.qrcode), 0, 0, 300, 300)));
        // Corner (5, 5) of the head image shows the saved photo's background colour.
        assertTrue(near(PHOTO, shown(next, R.id.qrcode_my).getPixel(5, 5)));
    }

    @Test
    public void anUnreadableCodeIsNotSaved() throws Exception {
        QrCodeActivity screen = openAsMember();
        pick(screen, photo(false));
        tap(screen, R.id.qrcode_qjcolor_ll);
        View wheel = inDialog(R.id.multiColorPickerView);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f); // the centre: white
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, wheel.getHeight() / 2f);
        tapDialog(R.id.color_confirm_tv);
        // The check is for exact white, not near, so it waits until the dark parts of the code are
        // fully white.
        until(() -> shown(screen, R.id.qrcode).getPixel(1, 1) == Color.WHITE);

        tap(screen, R.id.commit_bt);

        // The refusal arrives after the tap. The screen stays open, and the server's user gets no
        // sxvt_code field.
        until(() -> "该微通三维码无法识别，请重新生成其他样式的微通三维码,保存到本地失败 ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(serverUser().contains("sxvt_code"));
    }

    /** The user's data as the backend now holds it (its login reply). */
    private static String serverUser() throws Exception {
        // Logs in again with the stored mobile and the password that openAsMember registered,
        // because the login reply is where the backend returns the user it holds.
        String mobile = new Gson().fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class).getMobile();
        HttpURLConnection connection = (HttpURLConnection) new URL("https://login.example/index.php/api/account/ajax_login").openConnection();
        // Turning on output and writing a body makes HttpURLConnection send the form as a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(("mobile=" + mobile + "&password=pass1234").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
