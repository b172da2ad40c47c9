package com.sellara.gx.wtsm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.fragment.ContactsCircleFragment;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The five tabs: home, friend circle, card box, business circles and me. A tap on the bottom bar
 * pages to its tab.
 */
public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;
    private LinearLayout tabBar;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManagerUtil.instance().addActivity(this);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        fragments.add(new Fragment()); // home
        fragments.add(new ContactsCircleFragment()); // friend circle
        fragments.add(new Fragment()); // card box
        fragments.add(new Fragment()); // business circles
        fragments.add(new Fragment()); // me
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int position = i;
            tabBar.getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtil.instance().removeActivity(this);
    }
}
