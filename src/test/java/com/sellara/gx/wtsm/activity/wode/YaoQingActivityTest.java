/*
 * Robolectric tests for the invite screen, opened from the me tab. With a fresh logged-in user,
 * one test checks the shown invite code. It then decodes the QR image back to the invite link,
 * which is built from the base Url and the user's id. It shares twice through the dialog: once to
 * WeChat favorites, captured by MyFragmentTest.recordWeChat, and once through the QQ option, which
 * ends in a failure toast. When logged out, the screen finishes at once.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.MyFragmentTest;
import com.sellara.gx.wtsm.model.LoginResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YaoQingActivityTest extends AppDriver {

    @Test
    public void inviteShowsTheCodeAndTheLinksQrAndShares() throws Exception {
        logInFresh();
        LoginResult.DataBean user = MyFragmentTest.storedUser();
        MainActivity main = MyFragmentTest.meTab();
        tap(main, R.id.yaoqing_ll);
        YaoQingActivity screen = Robolectric.buildActivity(YaoQingActivity.class, nextStarted(main)).setup().get();
        // Expected link: base Url, the invite path, then the stored user's id.
        String link = BaseActivity.Url + "/public/invite/follow/" + user.getId();

        assertEquals(user.getInvite_code(), ((TextView) screen.findViewById(R.id.yaoqingma_tv)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.yq_qrcode)).getDrawable()).getBitmap();
        // Decoding the rendered bitmap checks the QR content itself, not just that some image is
        // set.
        assertEquals(link, QRCodeDecoder.syncDecodeQRCode(qr));

        // Requests to WeChat are captured into this list from here on, so sent.get(0) is the first
        // share.
        List<BaseReq> sent = MyFragmentTest.recordWeChat(screen);
        tap(screen, R.id.yq_haoyou_bt);
        tapDialog(R.id.shoucang_wx_dialog);
        tap(screen, R.id.yq_haoyou_bt);
        // The second share picks the QQ entry; only its toast is checked, by prefix.
        tapDialog(R.id.share_qqkj_dialog);

        assertEquals(link, MyFragmentTest.sharedUrl(sent.get(0)));
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, ((SendMessageToWX.Req) sent.get(0)).scene);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败:QQ"));
    }

    @Test
    public void loggedOutTheInviteClosesAtOnce() {
        // Built with no login beforehand, so there is no user to show.
        YaoQingActivity screen = Robolectric.buildActivity(YaoQingActivity.class).setup().get();

        assertTrue(screen.isFinishing());
    }
}
