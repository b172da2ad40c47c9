/*
 * Robolectric tests of the in-app browser screen. They check how it builds the address it loads
 * from the url, card_id and title extras. They also check the title bar sheet's actions: sharing,
 * copying the current link and reloading.
 */
package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerStartWebViewActivityTest extends AppDriver {

    private static BannerStartWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(BannerStartWebViewActivity.class, intent).setup().get();
    }

    /**
     * Returns the last address given to the WebView's load call, as the shadow recorded it.
     */
    private static String loaded(BannerStartWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.banner_web)).getLastLoadedUrl();
    }

    @Test
    public void theUrlIsBuiltFromTheExtras() throws Exception {
        logInFresh();
        String token = SharedData.getInstance().getString("token");

        // With card_id set, the id is appended as the id query parameter to an address under
        // BaseActivity.Urlwx.
        BannerStartWebViewActivity card = open(new Intent().putExtra("url", BaseActivity.Urlwx + "/public/show")
                .putExtra("title", "微网信息").putExtra("card_id", "10042"));
        assertEquals(BaseActivity.Urlwx + "/public/show?id=10042", loaded(card));
        assertEquals("微网信息", ((TextView) card.findViewById(R.id.title_tv)).getText().toString());

        // An address under BaseActivity.Url gets the stored token appended as the token parameter.
        // The 12-character title is cut to its first 10 characters followed by three dots.
        BannerStartWebViewActivity own = open(new Intent().putExtra("url", BaseActivity.Url + "/shop/index")
                .putExtra("title", "我的店铺和我的微店粉丝们"));
        assertEquals(BaseActivity.Url + "/shop/index?token=" + token, loaded(own));
        assertEquals("我的店铺和我的微店粉...", ((TextView) own.findViewById(R.id.title_tv)).getText().toString());

        // Any other address is loaded unchanged.
        BannerStartWebViewActivity other = open(new Intent().putExtra("url", "https://share.example/article/list/1").putExtra("title", "商圈活动"));
        assertEquals("https://share.example/article/list/1", loaded(other));
    }

    @Test
    public void theSheetSharesCopiesTheLinkAndRefreshes() throws Exception {
        logInFresh();
        BannerStartWebViewActivity page = open(new Intent().putExtra("url", "https://share.example/article/list/1").putExtra("title", "商圈活动"));
        WebView web = (WebView) page.findViewById(R.id.banner_web);
        // Finishing a second address stands for the user having navigated on. The copy entry must
        // then use that address, not the starting one.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://share.example/article/list/2");

        tap(page, R.id.right_ll);
        tapDialog(R.id.share_qq_dialog);
        // Without the sharing app installed, the share fails with its own message in a toast and
        // the sheet closes.
        assertEquals("分享失败:QQ is not installed (QQ未安装)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(page, R.id.right_ll);
        tapDialog(R.id.fuzhilianjie_dialog);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the current page's address as its first item.
        assertEquals("https://share.example/article/list/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(page, R.id.right_ll);
        // The reload count is read before the tap, so exactly one added reload is checked.
        int reloads = shadowOf(web).getReloadInvocations();
        tapDialog(R.id.shuaxin_dialog);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }
}
