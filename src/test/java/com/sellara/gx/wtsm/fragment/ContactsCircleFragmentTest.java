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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        JsonObject other = CircleApi.user("李四");
        CircleApi.post(other, "第一条");
        CircleApi.me("张三");

        MainActivity main = openCircleTab();

        until(() -> feedTexts(main).contains("第一条"));
        assertEquals("张三", ((TextView) main.findViewById(R.id.hfc_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_right_imgbtn).getVisibility());
    }
}
