/*
 * Robolectric tests of the profile card screen, run against the server through CircleApi. The
 * first test reaches another user's card by tapping the avatar on that user's post in the circle
 * feed. It checks the masked phone number, a repeated exchange request that gets a different
 * toast, and the links to the user's circle and card page. The second test opens the logged-in
 * user's own card directly. It checks the full number, the call confirmation and the message
 * button's toast.
 */
package com.sellara.gx.wtsm.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.fragment.CircleApi;
import com.sellara.gx.wtsm.fragment.ContactsCircleFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest extends AppDriver {

    /**
     * Reads a TextView's current text by view id. If the id is missing or names another kind of
     * view, the cast or the call fails with an exception.
     */
    private static String text(MyInformationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersCardFromTheFeedExchangesCards() throws Exception {
        JsonObject other = CircleApi.user("李四");
        // The post is saved with the other user's token, so it shows in the feed under that user's
        // avatar.
        CircleApi.call("/timeline/ajax_save", other.get("token").getAsString(), "type", "0", "message", "新店开张",
                "pictures[]", "card/sxvt/3image_circle.jpg?size=4*3");
        CircleApi.me("张三");
        MainActivity main = ContactsCircleFragmentTest.openCircleTab();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);
        until(() -> feed.findViewHolderForAdapterPosition(1) != null); // newest first: the other's post
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.headIv).performClick();
        Intent card = nextStarted(main);
        // The avatar's intent must carry the poster's id under user_id, and the card screen is
        // then built from that same intent.
        assertEquals(other.get("id").getAsString(), card.getStringExtra("user_id"));
        MyInformationActivity screen = Robolectric.buildActivity(MyInformationActivity.class, card).setup().get();

        // Waits for the button label to settle before the name and phone rows are read.
        until(() -> text(screen, R.id.information_btn).equals("交换名片"));
        String mobile = other.get("mobile").getAsString();
        assertEquals("李四", text(screen, R.id.user_name_text));
        // A number shown to a non-friend keeps its first three digits and the digits from index 8
        // on. Digits 3 to 7 are replaced by four stars, so 13812345678 becomes 138****678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(8), text(screen, R.id.user_phone_tv));
        // The other user posted a single picture, so the photo strip holds one child.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.photo_hilinear)).getChildCount());

        tap(screen, R.id.information_btn);
        until(() -> "交换微网申请成功，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap sends the same request again. The server refuses it as already pending, and
        // the screen shows that refusal as a different toast.
        tap(screen, R.id.information_btn);
        until(() -> "交换微网失败,已申请，请耐心等待回应".equals(ShadowToast.getTextOfLatestToast()));

        tap(screen, R.id.my_circle_ll);
        Intent circle = nextStarted(screen);
        assertEquals(MyCircleActivity.class.getName(), circle.getComponent().getClassName());
        // Both links pass the card owner's id, under different extra keys: user_id for the circle
        // screen and card_id for the web page.
        assertEquals(other.get("id").getAsString(), circle.getStringExtra("user_id"));
        tap(screen, R.id.card_ll);
        Intent page = nextStarted(screen);
        assertEquals(BannerStartWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other.get("id").getAsString(), page.getStringExtra("card_id"));
        assertTrue(browse(page).contains("姓名：李四"));
    }

    @Test
    public void aFriendsCardShowsTheWholeNumberAndCalls() throws Exception {
        JsonObject me = CircleApi.me("张三");
        // The call permission is granted beforehand, so confirming the dialog can start the call
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Opening the logged-in user's own id gives the friend view: the button reads the message
        // label and the number is shown unmasked.
        MyInformationActivity screen = Robolectric.buildActivity(MyInformationActivity.class, new Intent()
                .putExtra("user_id", me.get("id").getAsString()).putExtra("user_name", "张三")).setup().get();

        until(() -> text(screen, R.id.information_btn).equals("发消息"));
        assertEquals(me.get("mobile").getAsString(), text(screen, R.id.user_phone_tv));
        tap(screen, R.id.phone_ll);
        // The call intent is only started after the confirmation dialog's submit button is
        // pressed.
        tapDialog(R.id.dialog_submit);
        Intent call = nextStarted(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + me.get("mobile").getAsString(), call.getDataString());
        tap(screen, R.id.information_btn);
        // This toast is read straight after the tap, with no wait.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
