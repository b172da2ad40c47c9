/*
 * Tests feed ScanCodeActivity a picture through its album entry. The helper draws a QR code, or a
 * blank bitmap, saves it to a file, taps scan_album_tv and answers the started GET_CONTENT request
 * with that file's URI. The screen then reacts to what the code holds: a phone number opens a
 * dialog for calling, copying or saving it; a link opens BannerStartWebViewActivity; other text is
 * returned as the result. A picture without a code gives a toast, and long-pressing the image
 * opens a sheet to save it or read it again.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest extends AppDriver {

    /** Opens the scanner and picks from the album a picture of a code holding this text (none for null). */
    private static ScanCodeActivity scan(String text) throws Exception {
        // A null text gives a blank 200×200 ARGB_8888 bitmap with no code. Otherwise a 300 px code
        // is drawn in black on white, with no logo, since the last argument is null.
        Bitmap picture = text == null ? Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                : QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, Color.WHITE, null);
        File file = Util.saveFile(picture, "album.jpg");
        ScanCodeActivity screen = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        tap(screen, R.id.scan_album_tv);
        Intent pick = nextStarted(screen);
        // The album tap must have started an ACTION_GET_CONTENT pick.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers RESULT_OK with a file URI to the screen's onActivityResult, as if the user had
        // picked the saved picture.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return screen;
    }

    @Test
    public void aPhoneNumberCanBeCalledCopiedAndSaved() throws Exception {
        ScanCodeActivity screen = scan("13912345678");
        // The dialog's text must begin with the scanned number followed by the fixed phone-number
        // prompt.
        assertEquals("13912345678可能是一个电话号码，你可以",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.phone_tv)).getText().toString());

        tapDialog(R.id.copy_phone_tv);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13912345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each dialog action gets its own fresh scan and dialog.
        screen = scan("13912345678");
        tapDialog(R.id.call_phone_tv);
        assertEquals(Uri.parse("tel:13912345678"), nextStarted(screen).getData());

        screen = scan("13912345678");
        // Saving takes two dialog steps and ends in an ACTION_INSERT intent that carries the
        // number in the Insert.PHONE extra.
        tapDialog(R.id.save_phone_tv);
        tapDialog(R.id.save_new_tv);
        Intent save = nextStarted(screen);
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("13912345678", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void aLinkOpensTheBrowserAndOtherTextGoesBack() throws Exception {
        // A scanned link must open BannerStartWebViewActivity with the whole scanned text in the
        // "url" extra.
        ScanCodeActivity screen = scan("https://app.example/index.php/wx/public/show?id=7");
        Intent page = nextStarted(screen);
        assertEquals(BannerStartWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/index.php/wx/public/show?id=7", page.getStringExtra("url"));

        // Text that is neither a number nor a link goes back with RESULT_OK under the "result"
        // extra.
        screen = scan("微通商脉 名片");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("微通商脉 名片", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aPictureWithoutCodeSaysSoAndItsSheetSavesOrReadsIt() throws Exception {
        ScanCodeActivity screen = scan(null);
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());

        // The long-press sheet offers two actions. Saving the image gives a success toast; reading
        // it again finds no code in the same blank picture.
        screen.findViewById(R.id.scan_image_iv).performLongClick();
        tapDialog(R.id.save_photo_tv);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.scan_image_iv).performLongClick();
        tapDialog(R.id.identify_code_tv);
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
    }
}
