/*
 * Sets up the friend-circle screen: it sets the layout, and initView finds the tab layout and view
 * pager and reads the saved token, while the title and data hooks do nothing.
 */
package com.sellara.gx.wtsm.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.SharedData;

/**
 * 好友圈
 */
public class FriendCircleActivity extends BaseActivity {
    private TabLayout circleTab;
    private ViewPager circleVp;
    private String token;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_friend_circle);
    }

    @Override
    protected void initView() {

        circleTab = (TabLayout) findViewById(R.id.circle_tab);
        circleVp = (ViewPager) findViewById(R.id.circle_vp);
        // The token is read from SharedData as stored, with no check or fallback when none is
        // saved.
        token = SharedData.getInstance().getString("token");
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }
}
