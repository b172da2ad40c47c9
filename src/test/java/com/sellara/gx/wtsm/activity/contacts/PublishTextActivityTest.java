/*
 * Robolectric tests of the text-post screen, checked against what the server then lists. Plain
 * text is stored as type 0. Text that is only a web address is stored as type 3 with that address
 * as its link. A shared article passed in extras is also posted as type 3, carrying its title and
 * image. Empty text is refused with a toast and the screen stays open.
 */
package com.sellara.gx.wtsm.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.CircleApi;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishTextActivityTest extends AppDriver {

    /**
     * Asks the list endpoint for page 0 with the stored token and takes the first entry of
     * data.lists, which is the newest post. It throws if that list is empty.
     */
    static JsonObject newestPost() throws Exception {
        return CircleApi.call("/timeline/ajax_list", SharedData.getInstance().getString("token"), "page", "0")
                .getAsJsonObject("data").getAsJsonArray("lists").get(0).getAsJsonObject();
    }

    /**
     * Opens the screen, types the text and taps publish. Waiting for the result is left to the
     * caller.
     */
    private static PublishTextActivity publish(Intent intent, String text) {
        PublishTextActivity screen = Robolectric.buildActivity(PublishTextActivity.class, intent).setup().get();
        type(screen, R.id.content_et, text);
        tap(screen, R.id.right_ll);
        return screen;
    }

    @Test
    public void aTextOrAnAddressIsPostedAndAnEmptyTextRefused() throws Exception {
        CircleApi.me("张三");

        PublishTextActivity empty = publish(new Intent(), "");
        assertEquals("文章不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: the screen is not finishing.
        assertTrue(!empty.isFinishing());

        until(publish(new Intent(), "今天天气很好")::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", newestPost().get("type").getAsString());
        assertEquals("今天天气很好", newestPost().get("message").getAsString());

        // A message that is only a web address is posted as type 3, with the address stored in
        // link_url.
        until(publish(new Intent(), "https://news.example/a")::isFinishing);
        assertEquals("3", newestPost().get("type").getAsString());
        assertEquals("https://news.example/a", newestPost().get("link_url").getAsString());
    }

    @Test
    public void anArticleSharedToTheCircleIsPostedAsItsLink() throws Exception {
        CircleApi.me("张三");
        Intent shared = new Intent().putExtra("title", "好文章").putExtra("url", "https://news.example/b")
                .putExtra("image_url", "https://img.example/b.jpg");
        PublishTextActivity screen = Robolectric.buildActivity(PublishTextActivity.class, shared).setup().get();

        // The shared title shows on the link row. Tapping the row opens the link screen with the
        // shared url.
        TextView link = (TextView) screen.findViewById(R.id.link_tv);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("好文章", link.getText().toString());
        link.performClick();
        Intent page = nextStarted(screen);
        assertEquals(CircleLinkActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/b", page.getStringExtra("url"));

        type(screen, R.id.content_et, "推荐一读");
        tap(screen, R.id.right_ll);
        until(screen::isFinishing);
        JsonObject post = newestPost();
        assertEquals("3", post.get("type").getAsString());
        assertEquals("推荐一读", post.get("message").getAsString());
        // The title and image extras come back from the server as link_name and link_image.
        assertEquals("好文章", post.get("link_name").getAsString());
        assertEquals("https://img.example/b.jpg", post.get("link_image").getAsString());
    }
}
