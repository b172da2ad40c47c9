/*
 * Robolectric tests for the circle tab of MainActivity, with helpers that other tests reuse. Other
 * users are created and act on the server through CircleApi. The logged-in user then opens the
 * tab, and the tests poll the feed RecyclerView until the expected rows appear. They cover the
 * header and first page, pull-to-refresh, and loading the next page by dragging at the end. They
 * also cover posting pictures and a video through PublishPhotoActivity, and the messages page that
 * lists likes and comments on the user's own posts.
 */
package com.sellara.gx.wtsm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.sellara.gx.wtsm.activity.contacts.CameraCircleActivityTest;
import com.sellara.gx.wtsm.activity.contacts.PublishPhotoActivity;
import com.sellara.gx.wtsm.activity.contacts.PublishPhotoActivityTest;
import com.sellara.gx.wtsm.activity.contacts.choose.TCVideoChooseActivity;
import com.sellara.gx.wtsm.fragment.friendcircle.FriendCircleFragment;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsCircleFragmentTest extends AppDriver {

    /** Opens the app on its "人脉圈" tab. */
    public static MainActivity openCircleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        return main;
    }

    /** The texts of the feed's rows now on screen. */
    public static List<String> feedTexts(MainActivity main) {
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);
        List<String> texts = new ArrayList<>();
        // Only attached child views are walked, so rows scrolled off screen are missing; rows
        // without contentTv, such as the header, are skipped.
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView content = (TextView) feed.getChildAt(i).findViewById(R.id.contentTv);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theTabShowsTheFeedWithTheHeaderUser() throws Exception {
        // The other user posts before this user logs in, so the post is already on the server when
        // the feed first loads.
        JsonObject other = CircleApi.user("李四");
        CircleApi.post(other, "第一条");
        CircleApi.me("张三");

        MainActivity main = openCircleTab();

        until(() -> feedTexts(main).contains("第一条"));
        assertEquals("张三", ((TextView) main.findViewById(R.id.hfc_name_tv)).getText().toString());
        // The add button shows on the feed page; the messages test checks it becomes invisible on
        // page 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_right_imgbtn).getVisibility());
    }

    private static int feedSize(MainActivity main) {
        // Counts adapter items, header included, unlike feedTexts, which only sees rows on screen.
        return ((RecyclerView) main.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** A finger pulling the list up from its middle (the end of the list is on screen). */
    private static void dragUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Starts at the list's centre and moves up 30 px every 10 ms for five steps, lifting 150
        // px higher at 60 ms; on a 400 px tall list y goes 200, 170, 140, 110, 80, 50, then up at
        // 50.
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
    }

    /** 李四 posts 动态1 to 动态n; 张三 opens the tab and its first page (the header and ten posts) shows. */
    public static MainActivity feedAfterPosts(JsonObject other, int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            CircleApi.post(other, "动态" + i);
        }
        CircleApi.me("张三");
        MainActivity main = openCircleTab();
        // 11 is the header plus a full first page of ten posts, so this returns once that page is
        // shown.
        until(() -> feedSize(main) == 11);
        return main;
    }

    @Test
    public void pullingDownReloadsAndTheEndOfTheListLoadsTheNextPage() throws Exception {
        JsonObject other = CircleApi.user("李四");
        MainActivity main = feedAfterPosts(other, 10);

        CircleApi.post(other, "最新");
        // The refresh is called on the fragment directly, not by dragging.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendCircleFragment) {
                ((FriendCircleFragment) f).onRefresh(); // what the pull-down layout calls
            }
        }
        until(() -> feedTexts(main).contains("最新"));
        // After the reload the count is again header plus ten, so the newest post replaced the
        // page instead of being appended.
        assertEquals(11, feedSize(main));

        loadSecondPage(main);
    }

    /** Scrolls to the end of the feed's first page and pulls up, until the next page is added. */
    public static void loadSecondPage(MainActivity main) {
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);
        // Position 10 is the last of the first page's 11 items; waiting until the list cannot
        // scroll further down makes sure the drag starts at the end.
        feed.scrollToPosition(10);
        until(() -> !feed.canScrollVertically(1));
        dragUp(feed);
        until(() -> feedSize(main) > 11); // the stand-in also holds the posts of earlier tests
    }

    @Test
    public void picturesPickedInTheTabArePostedAndShownInTheFeed() throws Exception {
        CircleApi.me("张三");
        // The write-storage permission is granted before the album and video choices are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openCircleTab();
        tap(main, R.id.circle_right_imgbtn);
        tapDialog(R.id.xiangce_tv);
        Intent picker = nextStarted(main);
        // Delivers the picker's result to MainActivity as if the items from
        // PublishPhotoActivityTest.pictures(60, 70) were chosen; the tab must then start
        // PublishPhotoActivity.
        shadowOf(main).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, PublishPhotoActivityTest.pictures(60, 70)));
        Intent publish = nextStarted(main);
        assertEquals(PublishPhotoActivity.class.getName(), publish.getComponent().getClassName());

        PublishPhotoActivity screen = Robolectric.buildActivity(PublishPhotoActivity.class, publish).setup().get();
        type(screen, R.id.content_et, "两张照片");
        // right_ll submits; the screen finishing marks the post as sent, and the feed must then
        // show its text.
        tap(screen, R.id.right_ll);
        until(screen::isFinishing);
        until(() -> feedTexts(main).contains("两张照片"));
    }

    @Test
    public void aChosenVideoIsPosted() throws Exception {
        CircleApi.me("张三");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri uri = CameraCircleActivityTest.clip("clip.mp4");
        MainActivity main = openCircleTab();
        tap(main, R.id.circle_right_imgbtn);
        tapDialog(R.id.video_btn);
        TCVideoChooseActivity chooser = Robolectric.buildActivity(TCVideoChooseActivity.class, nextStarted(main)).setup().get();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(chooser).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        Intent publish = nextStarted(chooser);
        assertEquals(PublishPhotoActivity.class.getName(), publish.getComponent().getClassName());

        PublishPhotoActivity screen = Robolectric.buildActivity(PublishPhotoActivity.class, publish).setup().get();
        type(screen, R.id.content_et, "小视频");
        tap(screen, R.id.right_ll);
        until(screen::isFinishing);
        // The newest post is read back from page 0 of the list endpoint with the user's token,
        // which checks what the server stored rather than the feed.
        JsonObject post = CircleApi.call("/timeline/ajax_list", SharedData.getInstance().getString("token"), "page", "0")
                .getAsJsonObject("data").getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals("2", post.get("type").getAsString());
        assertTrue(post.get("video_url").getAsString().endsWith("video_sxvt.mp4"));
    }

    @Test
    public void theMessagesPageShowsLikesAndCommentsOnMyPosts() throws Exception {
        JsonObject me = CircleApi.me("张三");
        String id = CircleApi.post(me, "周末");
        JsonObject other = CircleApi.user("李四");
        // The like is made before the tab opens, so the messages list can hold it on its first
        // load.
        CircleApi.call("/timeline/ajax_like_save", other.get("token").getAsString(), "timeline_id", id, "type", "1");
        MainActivity main = openCircleTab();
        until(() -> main.findViewById(R.id.message_lv) != null);
        ListView messages = (ListView) main.findViewById(R.id.message_lv);
        until(() -> messages.getAdapter().getCount() == 1); // the like, asked for as the tab loaded
        // The comment is made after that first load; switching to page 1 is what must bring the
        // count to 2.
        CircleApi.call("/timeline/ajax_comment_save", other.get("token").getAsString(), "timeline_id", id,
                "user_id", me.get("id").getAsString(), "type", "1", "comment", "去哪");

        ((ViewPager) main.findViewById(R.id.circle_vp)).setCurrentItem(1);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.circle_right_imgbtn).getVisibility());
        until(() -> messages.getAdapter().getCount() == 2);
        // The newer comment is listed before the older like.
        assertEquals("李四 评论了“周末”：去哪", messages.getAdapter().getItem(0));
        assertEquals("李四 赞了“周末”", messages.getAdapter().getItem(1));
    }
}
