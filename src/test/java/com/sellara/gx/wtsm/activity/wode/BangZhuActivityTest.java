/*
 * Two tests of BangZhuActivity. One opens it from the me tab, checks that the user's mobile is
 * prefilled, submits text containing that mobile, and matches the server's feedback log line. The
 * other taps submit with nothing typed and expects a new toast while the screen stays open.
 */
package com.sellara.gx.wtsm.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.fragment.MyFragmentTest;
import com.sellara.gx.wtsm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BangZhuActivityTest extends AppDriver {

    @Test
    public void feedbackIsStoredAndTheScreenThanksAndCloses() throws Exception {
        String mobile = logInFresh();
        MainActivity main = MyFragmentTest.meTab();
        tap(main, R.id.bangzhuyufankui);
        Intent intent = nextStarted(main);
        BangZhuActivity screen = Robolectric.buildActivity(BangZhuActivity.class, intent).setup().get();
        assertEquals(mobile, ((EditText) screen.findViewById(R.id.phone_et_bangzhu)).getText().toString());
        // Appending the mobile makes the text unique to this run, so the log match cannot hit
        // another test's feedback.
        type(screen, R.id.fankui_et, "名片夹无法排序 " + mobile);

        tap(screen, R.id.right_ll);

        // The submit finishes asynchronously, so the test polls isFinishing before checking the
        // toast.
        until(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The log line must start with "[feedback]" and end with the mobile in parentheses,
        // followed by the exact text submitted.
        assertTrue(BackendServer.log().stream().anyMatch(l -> l.startsWith("[feedback]")
                && l.endsWith("(" + mobile + "): 名片夹无法排序 " + mobile)));
    }

    @Test
    public void emptyFeedbackIsRefusedAndTheScreenStays() throws Exception {
        logInFresh();
        BangZhuActivity screen = Robolectric.buildActivity(BangZhuActivity.class).setup().get();
        // Counted before the tap, so the wait is for a toast raised by this submission.
        int toasts = ShadowToast.shownToastCount();

        tap(screen, R.id.right_ll);

        until(() -> ShadowToast.shownToastCount() > toasts);
        // The empty submission must raise this fixed text, and the screen must not finish.
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
