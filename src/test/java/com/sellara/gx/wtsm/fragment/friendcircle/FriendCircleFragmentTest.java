/*
 * Robolectric tests of the friend-circle feed in MainActivity. Posts, comments and users are
 * seeded on the server with CircleApi, then the circle tab is opened and driven through each
 * post's popup (item 0 toggles a like, item 1 opens the comment box), the comment box and the
 * delete buttons. Each action is checked by its toast, by the feed row found through its text, and
 * by reading the post back from the server's first timeline page with serverPost.
 */
package com.sellara.gx.wtsm.fragment.friendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.CircleApi;
import com.sellara.gx.wtsm.fragment.ContactsCircleFragmentTest;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest extends AppDriver {

    /** The feed's row of the post with that text, once it is shown. */
    private static View row(MainActivity main, String text) {
        // Only rows attached to the RecyclerView are searched, so callers scroll a post into view
        // first. found is cleared on every poll so a stale row is not returned, and if two rows
        // share the text the last one wins.
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);
        View[] found = new View[1];
        until(() -> {
            found[0] = null;
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView content = (TextView) feed.getChildAt(i).findViewById(R.id.contentTv);
                if (content != null && content.getText().toString().equals(text)) {
                    found[0] = feed.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the post's action popup and taps its item. */
    private static void popup(View row, int item) {
        // snsBtn opens a popup window; its content's children are the actions, taken by index.
        row.findViewById(R.id.snsBtn).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    private static JsonObject serverPost(String token, String id) throws Exception {
        // Only page 0 of the timeline is scanned; a post that is missing there gives null, which
        // the delete test relies on.
        for (com.google.gson.JsonElement p : CircleApi.call("/timeline/ajax_list", token, "page", "0")
                .getAsJsonObject("data").getAsJsonArray("lists")) {
            if (p.getAsJsonObject().get("message_id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static String toast() {
        // String.valueOf turns "no toast yet" (null) into "null", so the equals checks inside
        // until polls do not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeUnlikeCommentAndReply() throws Exception {
        JsonObject other = CircleApi.user("李四");
        String id = CircleApi.post(other, "你好");
        // The other user comments first (type 1), so the post already has one comment. That is why
        // the list later holds 2 entries and the reply is saved at index 2, after "沙发" and "不错".
        CircleApi.call("/timeline/ajax_comment_save", other.get("token").getAsString(), "timeline_id", id,
                "user_id", other.get("id").getAsString(), "type", "1", "comment", "沙发");
        JsonObject me = CircleApi.me("张三");
        String token = me.get("token").getAsString();
        MainActivity main = ContactsCircleFragmentTest.openCircleTab();

        popup(row(main, "你好"), 0);
        until(() -> toast().equals("点赞成功"));
        assertEquals(me.get("id").getAsString(), serverPost(token, id).getAsJsonArray("like_users").get(0)
                .getAsJsonObject().get("id").getAsString());
        assertTrue(((TextView) row(main, "你好").findViewById(R.id.praiseListView)).getText().toString().contains("张三"));

        // Item 0 toggles: the same tap that liked the post now unlikes it, and the server's like
        // list is empty again.
        popup(row(main, "你好"), 0);
        until(() -> toast().equals("已取消"));
        assertEquals(0, serverPost(token, id).getAsJsonArray("like_users").size());

        popup(row(main, "你好"), 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.editTextBodyLl).getVisibility());
        tap(main, R.id.sendIv);
        // An empty comment is rejected at once with a toast, before any request.
        assertEquals("评论不能为空", toast());
        type(main, R.id.circleEt, "不错");
        tap(main, R.id.sendIv);
        until(() -> toast().equals("评论成功"));

        ViewGroup comments = (ViewGroup) row(main, "你好").findViewById(R.id.commentList);
        until(() -> ((ViewGroup) row(main, "你好").findViewById(R.id.commentList)).getChildCount() == 2);
        comments = (ViewGroup) row(main, "你好").findViewById(R.id.commentList);
        assertEquals("张三: 不错", ((TextView) comments.getChildAt(1)).getText().toString());
        // Tapping the other user's comment switches the box to a reply to that user, shown in the
        // hint.
        comments.getChildAt(0).performClick();
        assertEquals("回复李四:", ((EditText) main.findViewById(R.id.circleEt)).getHint().toString());
        type(main, R.id.circleEt, "谢谢");
        tap(main, R.id.sendIv);
        until(() -> toast().equals("回复成功"));
        JsonArray saved = serverPost(token, id).getAsJsonArray("comments");
        assertEquals("谢谢", saved.get(2).getAsJsonObject().get("comment_text").getAsString());
        // The reply is stored with comment_to_user_id set to the author of the comment that was
        // tapped.
        assertEquals(other.get("id").getAsString(), saved.get(2).getAsJsonObject().get("comment_to_user_id").getAsString());
    }

    @Test
    public void aCommentAfterTheSecondPageShowsOnItsRowAndNoPostRepeats() throws Exception {
        // Eleven posts by another user and a second page loaded. After commenting on "动态11" the
        // adapter must still hold exactly 11 items, so the refresh after the comment must not
        // append posts already shown.
        MainActivity main = ContactsCircleFragmentTest.feedAfterPosts(CircleApi.user("李四"), 11);
        ContactsCircleFragmentTest.loadSecondPage(main);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.swipe_target);

        // The row must be attached for row() to find it, hence the scroll to the top.
        feed.scrollToPosition(0);
        popup(row(main, "动态11"), 1);
        type(main, R.id.circleEt, "顶");
        tap(main, R.id.sendIv);
        until(() -> toast().equals("评论成功"));
        until(() -> ((ViewGroup) row(main, "动态11").findViewById(R.id.commentList)).getChildCount() == 1);
        assertEquals(11, feed.getAdapter().getItemCount());
    }

    @Test
    public void deleteOnesOwnCommentAndPost() throws Exception {
        JsonObject me = CircleApi.me("张三");
        String token = SharedData.getInstance().getString("token");
        String id = CircleApi.post(me, "我的动态");
        // A comment by the post's own author on their own post, so both the comment and the post
        // can be deleted from this account.
        CircleApi.call("/timeline/ajax_comment_save", token, "timeline_id", id, "user_id", me.get("id").getAsString(),
                "type", "1", "comment", "自己的评论");
        MainActivity main = ContactsCircleFragmentTest.openCircleTab();

        View mine = row(main, "我的动态");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.deleteBtn).getVisibility());
        ((ViewGroup) mine.findViewById(R.id.commentList)).getChildAt(0).performClick();
        tapDialog(R.id.delete_comment_tv);
        until(() -> {
            try {
                return serverPost(token, id).getAsJsonArray("comments").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // With its only comment gone and no likes, the row's comment area is hidden.
        until(() -> row(main, "我的动态").findViewById(R.id.digCommentBody).getVisibility() == View.GONE);

        row(main, "我的动态").findViewById(R.id.deleteBtn).performClick();
        // Deleting the post asks for confirmation; after confirming, the post leaves the feed and
        // is no longer on the server.
        tapDialog(R.id.dialog_submit);
        until(() -> !ContactsCircleFragmentTest.feedTexts(main).contains("我的动态"));
        assertEquals(null, serverPost(token, id));
    }
}
