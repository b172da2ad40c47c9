/*
 * Starts the app through the manifest's launcher intent and checks that it lands on MainActivity
 * with its five tab titles visible.
 */
package com.sellara.gx.wtsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsTabs() throws Exception {
        Activity activity = AppLauncher.launch();

        assertEquals(MainActivity.class, activity.getClass());
        // containsAll ignores order and any further texts, and visibleTexts skips hidden views.
        assertTrue(AppLauncher.visibleTexts(activity.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("首页", "人脉圈", "名片夹", "淘商脉", "我的")));
    }
}
