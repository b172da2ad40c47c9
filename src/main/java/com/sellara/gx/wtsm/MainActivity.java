/*
 * Main screen: a ViewPager holds five fragments created once in onCreate, and the children of the
 * bottom bar act as tabs. Tab i pages to fragment i without animation, and every page change,
 * whether by swipe or by tap, recolours the bar through selectTab. Permission results are passed
 * on to PermissionHelper, and the activity stays registered with AppManagerUtil for its lifetime.
 */
package com.sellara.gx.wtsm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.fragment.ContactsCircleFragment;
import com.sellara.gx.wtsm.fragment.HomeFragment;
import com.sellara.gx.wtsm.fragment.MingPianJiaFragment;
import com.sellara.gx.wtsm.fragment.MyFragment;
import com.sellara.gx.wtsm.fragment.TaoShangMaiFragment;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The five tabs: home, friend circle, card box, business circles and me. A tap on the bottom bar
 * pages to its tab.
 */
public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;
    private LinearLayout tabBar;
    /**
     * Order matters: index i here is the page shown for the i-th child of the tab bar.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManagerUtil.instance().addActivity(this);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        fragments.add(new HomeFragment()); // home
        fragments.add(new ContactsCircleFragment()); // friend circle
        fragments.add(new MingPianJiaFragment()); // card box
        fragments.add(new TaoShangMaiFragment()); // business circles
        fragments.add(new MyFragment()); // me
        // A limit of five pages on each side covers all four other tabs, so no tab's fragment view
        // is torn down when the user moves away from it.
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
            // The index is copied into a final local because the lambda captures it; false
            // switches pages without the smooth scroll.
            tabBar.getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        // onPageSelected does not fire for the page shown at start, so the first tab is coloured
        // here.
        selectTab(0);
    }

    /**
     * Every child of the tab bar must be a TextView or the cast throws; the chosen child gets
     * colorPrimary and all the others gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.gray));
        }
    }

    /** The tabs ask for permissions through this screen; their PermissionHelpers hear the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dispatch(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtil.instance().removeActivity(this);
    }
}
