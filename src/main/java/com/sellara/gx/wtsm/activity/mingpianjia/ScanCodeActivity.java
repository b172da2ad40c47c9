/*
 * Lets the user pick an image from the album, decodes a QR code from it and acts on the decoded
 * text. onActivityResult loads the image into the shared picture field and passes the decode to
 * handleResult. handleResult writes the text into resultTv, and the phone actions later read the
 * number back from resultTv rather than from a field. onClick handles this activity's album button
 * and also ids of dialog buttons, since PhoneDialog and ContactDialog get this activity through
 * setonClick and CodeDetailsDialog through its constructor. The code and phone cases therefore
 * expect codeDialog or phoneDialog to have been created first, by a long press or by a phone
 * result.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.ui.dialog.CodeDetailsDialog;
import com.sellara.gx.wtsm.ui.dialog.ContactDialog;
import com.sellara.gx.wtsm.ui.dialog.PhoneDialog;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * 扫一扫. The camera is a device and shows no preview here; a picture picked from the album is
 * decoded with QRCodeDecoder. A phone number offers PhoneDialog (call, copy, save through
 * ContactDialog), a web address opens in the in-app browser, other text is shown and handed back
 * as extra "result" with RESULT_OK. A long press on the picture opens CodeDetailsDialog.
 */
public class ScanCodeActivity extends BaseActivity {
    /**
     * Request code for the album picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_ALBUM = 1;
    private ImageView scanImage;
    private TextView resultTv;
    /**
     * Last bitmap loaded from the album, or null when none has been loaded or loading failed;
     * decoding, saving and sharing all read it.
     */
    private Bitmap picture;
    /**
     * Set only in handleResult when the text is a phone number; the phone buttons in onClick
     * dismiss this instance.
     */
    private PhoneDialog phoneDialog;
    /**
     * Created anew on each long press while a picture exists; the dialog cases in onClick dismiss
     * the most recent one.
     */
    private CodeDetailsDialog codeDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_scan_code);
    }

    @Override
    protected void initView() {
        scanImage = (ImageView) findViewById(R.id.scan_image_iv);
        resultTv = (TextView) findViewById(R.id.scan_result_tv);
        findViewById(R.id.scan_album_tv).setOnClickListener(this);
        scanImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (picture != null) {
                    codeDialog = new CodeDetailsDialog(ScanCodeActivity.this, R.style.dialog, ScanCodeActivity.this);
                    codeDialog.show();
                }
                // Returning true consumes the long press, even when no picture is loaded and no
                // dialog appears.
                return true;
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("扫一扫");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_album_tv:
                // ACTION_GET_CONTENT with an image MIME type lets any content provider supply the
                // picture; the answer comes back in onActivityResult under REQUEST_ALBUM.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                break;
            case R.id.identify_code_tv:
                codeDialog.dismiss();
                // Decodes the same bitmap again and sends the result through handleResult, just as
                // a fresh pick would.
                handleResult(QRCodeDecoder.syncDecodeQRCode(picture));
                break;
            case R.id.save_photo_tv:
                codeDialog.dismiss();
                try {
                    // The millisecond timestamp prefix keeps file names apart between saves, e.g.
                    // a time of 123 ms gives 123scan_code.jpg; any exception from saveFile ends in
                    // the failure toast.
                    Util.saveFile(picture, System.currentTimeMillis() + "scan_code.jpg");
                    showToast("保存成功");
                } catch (Exception e) {
                    showToast("保存失败");
                }
                break;
            case R.id.send_friend_tv:
                codeDialog.dismiss();
                // Session scene sends the picture to a chat.
                shareImage(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.collect_tv:
                codeDialog.dismiss();
                // Favorite scene stores the picture in the user's favorites instead of a chat.
                shareImage(SendMessageToWX.Req.WXSceneFavorite);
                break;
            case R.id.call_phone_tv:
                phoneDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the number is the decoded text still shown in resultTv.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultTv.getText())));
                break;
            case R.id.copy_phone_tv:
                phoneDialog.dismiss();
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("phone", resultTv.getText()));
                showToast("复制成功");
                break;
            case R.id.save_phone_tv:
                phoneDialog.dismiss();
                // ContactDialog receives the number and this activity as listener, so its save_new
                // and save_old buttons come back to this switch.
                ContactDialog contactDialog = new ContactDialog(this, R.style.dialog);
                contactDialog.show();
                contactDialog.setPhone(resultTv.getText().toString());
                contactDialog.setonClick(this);
                break;
            case R.id.save_new_tv:
                // ACTION_INSERT on the contacts URI opens the editor for a new contact with the
                // phone field prefilled.
                startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, resultTv.getText().toString()));
                break;
            case R.id.save_old_tv:
                // ACTION_INSERT_OR_EDIT with the contact item type lets the user choose an
                // existing contact to add the number to.
                startActivity(new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, resultTv.getText().toString()));
                break;
            case R.id.cancel_tv:
                phoneDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Intent, leaves the previous picture and result as they
        // were.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            try {
                // openInputStream can throw for an unreadable URI, and decodeStream returns null
                // for data it cannot decode; any exception resets picture to null.
                InputStream in = getContentResolver().openInputStream(data.getData());
                picture = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                picture = null;
            }
            // Shows the new picture, or clears the ImageView when picture is null, before
            // decoding.
            scanImage.setImageBitmap(picture);
            handleResult(QRCodeDecoder.syncDecodeQRCode(picture));
        }
    }

    private void handleResult(String text) {
        // A null decode means no code was found; resultTv keeps its previous text.
        if (text == null) {
            showToast("未发现二维码");
            return;
        }
        resultTv.setText(text);
        // isNetworkUrl accepts only http and https addresses; these open in the in-app browser and
        // skip the phone and plain-text branches.
        if (URLUtil.isNetworkUrl(text)) {
            startActivity(new Intent(this, BannerStartWebViewActivity.class).putExtra("url", text).putExtra("title", "扫描结果"));
        } else if (Patterns.PHONE.matcher(text).matches()) {
            phoneDialog = new PhoneDialog(this, R.style.dialog);
            phoneDialog.show();
            phoneDialog.setPhone(text);
            phoneDialog.setonClick(this);
        } else {
            // The text is set as the activity result but the activity stays open; the caller
            // receives it once the user leaves.
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
    }

    private void shareImage(int scene) {
        // WXImageObject wraps the bitmap currently held in picture.
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(picture));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is tagged with the current time, e.g. img123 at 123 ms.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A new API object is created for each share, using Properties.WX_APP_ID.
        WXAPIFactory.createWXAPI(this, Properties.WX_APP_ID, false).sendReq(req);
    }
}
