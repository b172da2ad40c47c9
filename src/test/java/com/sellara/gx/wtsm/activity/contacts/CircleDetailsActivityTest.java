/*
 * Exercises a user's circle end to end against the backend. Posts and comments are made directly
 * through CircleApi, and then the screens are driven by taps and typing: MyCircleActivity's day
 * list, the PhotoDetailsActivity pager, CircleDetailsActivity and the main feed tab. Results are
 * checked on screen through toasts, row texts and list counts. They are also checked on the
 * backend through post(). Every wait goes through until.
 */
package com.sellara.gx.wtsm.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.CircleApi;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailsActivityTest extends AppDriver {

    private static String toast() {
        // String.valueOf turns the missing toast (null) into the text "null", so the equals checks
        // inside until never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject post(String token, String userId) throws Exception {
        // Reads data.lists[0].list[0] of the user's first timeline page, which is the first post
        // of its first group.
        return CircleApi.call("/timeline/ajax_list", token, "page", "0", "user_id", userId).getAsJsonObject("data")
                .getAsJsonArray("lists").get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** A tap on the popup item of the post's action button. */
    private static void popup(CircleDetailsActivity screen, int item) {
        // The action button opens a popup window; these tests use its item 0 as the like toggle
        // and its item 1 to start a comment.
        tap(screen, R.id.sns_img);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(item).performClick();
    }

    /** The list's row at that position, scrolled onto the screen. */
    private static android.view.View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout, so the looper is run until the row's holder
        // exists.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPostOfAUsersCircleIsOpenedLikedCommentedAndDeleted() throws Exception {
        JsonObject other = CircleApi.user("李四");
        JsonObject me = CircleApi.me("张三");
        // The token is read from SharedData after CircleApi.me, so the backend calls below act as
        // the same account that the screens use.
        String token = SharedData.getInstance().getString("token"), myId = me.get("id").getAsString();
        // The picture path carries a "?size=4*3" suffix; the photo viewer is later expected to
        // receive "card/sxvt/1image_circle.jpg" with that suffix dropped.
        String id = CircleApi.call("/timeline/ajax_save", token, "type", "0", "message", "出游",
                "pictures[]", "card/sxvt/1image_circle.jpg?size=4*3").getAsJsonObject("data").get("message_id").getAsString();
        CircleApi.call("/timeline/ajax_comment_save", other.get("token").getAsString(), "timeline_id", id,
                "user_id", myId, "type", "1", "comment", "真美");
        // Together with 李四's comment above, the post now has two comments, which the pager shows
        // as "2".
        CircleApi.call("/timeline/ajax_comment_save", token, "timeline_id", id, "user_id", myId, "type", "1", "comment", "是的");

        // my circle, as the feed's header avatar opens it
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class, new Intent()
                .putExtra("user_id", myId).putExtra("name", "张三")).setup().get();
        RecyclerView days = (RecyclerView) circle.findViewById(R.id.my_circle_recycler);
        // All posts were made just now, so the list holds a single day row labelled "今天".
        until(() -> days.getChildCount() == 1);
        assertEquals("今天", ((TextView) days.getChildAt(0).findViewById(R.id.publish_time_tv)).getText().toString());
        days.getChildAt(0).performClick();
        Intent pagerIntent = nextStarted(circle);
        assertEquals(PhotoDetailsActivity.class.getName(), pagerIntent.getComponent().getClassName());
        PhotoDetailsActivity pager = Robolectric.buildActivity(PhotoDetailsActivity.class, pagerIntent).setup().get();
        assertEquals("出游", ((TextView) pager.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("2", ((TextView) pager.findViewById(R.id.comment_count_tv)).getText().toString());
        tap(pager, R.id.comment_count_tv);

        CircleDetailsActivity screen = Robolectric.buildActivity(CircleDetailsActivity.class, nextStarted(pager)).setup().get();
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.multiImagView)).getChildAt(0)).getChildAt(0).performClick();
        Intent viewer = nextStarted(screen);
        assertEquals(PhotoShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("card/sxvt/1image_circle.jpg", viewer.getStringArrayListExtra("photoStr").get(0));

        // The same popup item first likes the post and then cancels the like; after each toast,
        // the backend's like_users holds my id and then nothing.
        popup(screen, 0);
        until(() -> toast().equals("点赞成功"));
        assertEquals(myId, post(token, myId).getAsJsonArray("like_users").get(0).getAsJsonObject().get("id").getAsString());
        popup(screen, 0);
        until(() -> toast().equals("已取消"));
        assertEquals(0, post(token, myId).getAsJsonArray("like_users").size());

        type(screen, R.id.circleEt, "很开心");
        tap(screen, R.id.sendIv);
        until(() -> toast().equals("评论成功"));
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.details_comment_recycler);
        // Tapping the first comment row, which is 李四's, turns the next send into a reply to that
        // user, and the input's hint shows this.
        comments.getChildAt(0).performClick();
        assertEquals("回复李四:", ((EditText) screen.findViewById(R.id.circleEt)).getHint().toString());
        // With an empty input, the toast is checked at once, without waiting.
        tap(screen, R.id.sendIv);
        assertEquals("评论不能为空", toast());
        type(screen, R.id.circleEt, "谢谢");
        tap(screen, R.id.sendIv);
        until(() -> toast().equals("回复成功"));
        assertEquals(4, post(token, myId).getAsJsonArray("comments").size());

        // Tapping the second row opens a dialog whose delete item removes that comment, so the
        // backend count falls from 4 to 3.
        comments.getChildAt(1).performClick();
        tapDialog(R.id.delete_comment_tv);
        until(() -> comments.getAdapter().getItemCount() == 2); // 真美 and 很开心 stay
        assertEquals(3, post(token, myId).getAsJsonArray("comments").size());

        tap(screen, R.id.delete_tv);
        tapDialog(R.id.dialog_submit);
        // Deleting the post closes the screen, after which the user's timeline holds no post.
        until(screen::isFinishing);
        assertEquals(0, CircleApi.call("/timeline/ajax_list", token, "page", "0", "user_id", myId)
                .getAsJsonObject("data").get("size").getAsInt());
    }

    @Test
    public void commentsSentOnAPostWithoutCommentsShowInItsList() throws Exception {
        // Each comment sent on a post that has none yet, through the popup's item 1, must grow the
        // list by one row.
        JsonObject me = CircleApi.me("张三");
        CircleApi.post(me, "散步");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class, new Intent()
                .putExtra("user_id", me.get("id").getAsString()).putExtra("name", "张三")).setup().get();
        RecyclerView days = (RecyclerView) circle.findViewById(R.id.my_circle_recycler);
        until(() -> days.getChildCount() == 1);
        days.getChildAt(0).performClick();
        CircleDetailsActivity screen = Robolectric.buildActivity(CircleDetailsActivity.class, nextStarted(circle)).setup().get();
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.details_comment_recycler);
        String[] sent = {"第一", "第二"};
        for (int i = 0; i < sent.length; i++) {
            popup(screen, 1);
            type(screen, R.id.circleEt, sent[i]);
            tap(screen, R.id.sendIv);
            // The count is copied into an effectively final local so that the lambda can use it.
            int count = i + 1;
            until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == count);
        }
        // After two sends the comment area is visible, and its rows keep the order in which they
        // were sent.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.digCommentBody).getVisibility());
        for (int i = 0; i < sent.length; i++) {
            assertEquals(sent[i], ((TextView) row(comments, i).findViewById(R.id.message_tv)).getText().toString());
        }
    }

    /** Each row on screen shows only its own post's texts: a link's message, a text post's text. */
    private static void rowsShow(RecyclerView days, String[] kinds, String[] messages) {
        // Only rows attached to the list are checked; getChildAdapterPosition maps each one, even
        // a reused row, to its post's index in kinds and messages.
        for (int i = 0; i < days.getChildCount(); i++) {
            android.view.View row = days.getChildAt(i);
            int p = days.getChildAdapterPosition(row);
            // A text post (type 0) shows its message in noimg_content_tv, and every other type
            // must leave that view empty, so a reused row must not keep an earlier text post's
            // text.
            assertEquals(kinds[p].equals("0") ? messages[p] : "", ((TextView) row.findViewById(R.id.noimg_content_tv)).getText().toString());
            // Link posts (type 3) also show their message in message_content_tv; for indexes 6 and
            // 8 that message is "".
            if (kinds[p].equals("3")) {
                assertEquals(messages[p], ((TextView) row.findViewById(R.id.message_content_tv)).getText().toString());
            }
        }
    }

    @Test
    public void aUsersCircleKeepsEachRowToItsPostAndItsPagerLoadsTheNextPage() throws Exception {
        JsonObject me = CircleApi.me("张三");
        String token = SharedData.getInstance().getString("token");
        for (int i = 0; i < 10; i++) { // the oldest, on the second and third pages
            CircleApi.call("/timeline/ajax_save", token, "type", "1", "message", "更早", "pictures[]", "card/sxvt/1image_circle.jpg?size=4*3");
        }
        // newest first, by type: 0 text, 1 pictures, 2 video, 3 link; the last is on the second page
        String[] kinds = {"3", "0", "0", "0", "3", "1", "3", "2", "3", "1", "1"};
        String[] messages = {"链接说明", "文字一", "文字二", "文字三", "链接二", "看海", "", "视频", "", "爬山", "旧图"};
        // The posts are saved from the last index down, so kinds[0] becomes the newest post and
        // adapter position p matches index p.
        for (int i = kinds.length - 1; i >= 0; i--) {
            // what maps a type to the field that carries its media: type 1 sends pictures[], type
            // 2 sends video_url with the video path, type 3 sends link_url with the picture path,
            // and type 0 sends a field with an empty name.
            String[] what = {"", "pictures[]", "video_url", "link_url"};
            CircleApi.call("/timeline/ajax_save", token, "type", kinds[i], "message", messages[i], what[Integer.parseInt(kinds[i])],
                    kinds[i].equals("2") ? "card/sxvt/2video_sxvt.mp4?size=4*3" : "card/sxvt/1image_circle.jpg?size=4*3");
        }
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class, new Intent()
                .putExtra("user_id", me.get("id").getAsString()).putExtra("name", "张三")).setup().get();
        RecyclerView days = (RecyclerView) circle.findViewById(R.id.my_circle_recycler);
        until(() -> days.getChildCount() > 0);
        // Calling canScrollVertically with the same sign as the step ends each pass when the list
        // reaches that end.
        for (int dy : new int[] {40, -40}) { // down to the end and back, the rows that leave are used again
            do {
                days.scrollBy(0, dy);
                rowsShow(days, kinds, messages);
            } while (days.canScrollVertically(dy));
        }

        row(days, 5).performClick();
        org.robolectric.android.controller.ActivityController<PhotoDetailsActivity> opened =
                Robolectric.buildActivity(PhotoDetailsActivity.class, nextStarted(circle)).setup();
        PhotoDetailsActivity pager = opened.get();
        for (int id : new int[] {R.id.is_like_tv, R.id.comment_tv}) { // like and comment open the post's details
            tap(pager, id);
            assertEquals("看海", nextStarted(pager).<MyCircleBean.ListsBean.ListBean>getParcelableExtra("data").getMessage());
        }
        RecyclerView pages = (RecyclerView) pager.findViewById(R.id.photo_details_recycler);
        // Only the picture and video posts of the first page are here; the text and link posts
        // before and between them are left out.
        assertEquals(3, pages.getAdapter().getItemCount()); // 看海, 视频, 爬山
        // Each pair is a target position and the count expected after reaching it: position 1 of 3
        // loads the next page, bringing the count to 13, and position 11 of 13 loads one more,
        // bringing it to 14.
        for (int[] at : new int[][] {{1, 13}, {11, 14}}) { // the second-to-last page asks for the next one
            pages.smoothScrollToPosition(at[0]);
            until(() -> {
                // idleFor moves the looper's clock forward 100 ms in each round, so the smooth
                // scroll keeps advancing.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return pages.getAdapter().getItemCount() == at[1];
            });
        }
        // The pager's player holds the video post's full URL: the stored path with its "?size=4*3"
        // suffix dropped and a host added in front.
        assertEquals("https://img.example/card/sxvt/2video_sxvt.mp4", PublishPhotoActivityTest.field(
                PublishPhotoActivityTest.field(pager, "mTXLivePlayer"), "playUrl"));
        // Pausing, stopping and destroying the pager must clear the player's playUrl to null.
        opened.pause().stop().destroy();
        assertEquals(null, PublishPhotoActivityTest.field(PublishPhotoActivityTest.field(pager, "mTXLivePlayer"), "playUrl"));
    }

    @Test
    public void aVideoPlaysAndALinkOpensItsPage() throws Exception {
        CircleApi.me("张三");
        String token = SharedData.getInstance().getString("token");
        // A link post with an empty message is saved before a video post, so the feed lists the
        // video first.
        CircleApi.call("/timeline/ajax_save", token, "type", "3", "message", "", "link_name", "新闻",
                "link_url", "https://news.example/c", "link_image", "");
        CircleApi.call("/timeline/ajax_save", token, "type", "2", "message", "小视频",
                "video_url", "card/sxvt/2video_sxvt.mp4?size=4*3");
        com.sellara.gx.wtsm.MainActivity main = com.sellara.gx.wtsm.fragment.ContactsCircleFragmentTest.openCircleTab();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);
        until(() -> feed.getAdapter().getItemCount() >= 3); // newest first: the video, then the link

        ViewGroup video = (ViewGroup) row(feed, 1).findViewById(R.id.videoView);
        // The video view's second child starts playback, which opens VideoShowActivity with the
        // post's full video URL.
        video.getChildAt(1).performClick();
        Intent play = nextStarted(main);
        assertEquals("https://img.example/card/sxvt/2video_sxvt.mp4", play.getStringExtra("videoUrl"));
        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class, play).setup().get();
        assertEquals(play.getStringExtra("videoUrl"), PublishPhotoActivityTest.field(
                PublishPhotoActivityTest.field(player, "mTXLivePlayer"), "playUrl"));

        row(feed, 2).findViewById(R.id.urlBody).performClick();
        Intent page = nextStarted(main);
        assertEquals(CircleLinkActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/c", page.getStringExtra("url"));
        // Because the message is empty, the link row shows the link_name "新闻".
        assertEquals("新闻", ((TextView) row(feed, 2).findViewById(R.id.urlContentTv)).getText().toString());
    }
}
