/*
 * Hosts three article tabs (hot articles, my articles, material management) in a ViewPager linked
 * to a TabLayout. A header strip with a source selector is visible only on the first tab. The
 * selector opens a dropdown that switches the hot-article fragment between two source URLs. An
 * ArticleEvent from EventBus, or a call to setUpdata, jumps to the second tab and reloads its
 * list. initData uses views bound in initView, so initView must run first.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.ArtileViewPagerAdapter;
import com.sellara.gx.wtsm.fragment.article.HotArticleFragment;
import com.sellara.gx.wtsm.fragment.article.MaterialManagementFragment;
import com.sellara.gx.wtsm.fragment.article.MyArticleFragment;
import com.sellara.gx.wtsm.model.eventbean.ArticleEvent;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class
ArticlePromoteActivity extends BaseActivity {

    private static final String TAG = "ArticlePromoteActivity";
    private ImageButton backImgbtn, menuImgbtn;
    private TabLayout mTabLayout;
    private LinearLayout searchLinear, hotArticleLl;
    private ViewPager mViewPager;
    private List<Fragment> fList;
    private List<String> titleList;
    private HotArticleFragment hotArticleFragemtn;
    private TextView selecetTv, sogouWechatTv, todayHandlinesTv;
    private MyArticleFragment myArticleFragment;
    private MaterialManagementFragment materialManagementFragment;

    @Override
    protected void initView() {
        // Registering here is paired with unregistering in onDestroy, so events are delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);
        backImgbtn = findViewById(R.id.article_back_imgbtn);
        menuImgbtn = findViewById(R.id.article_menu_imgbtn);
        mTabLayout = findViewById(R.id.article_tablayout);
        searchLinear = findViewById(R.id.article_sreach_linear);
        mViewPager = findViewById(R.id.article_viewpager);
        hotArticleLl = findViewById(R.id.hot_article_top_ll);

        selecetTv = findViewById(R.id.selecte_tv);
        sogouWechatTv = findViewById(R.id.sogou_wechat_tv);
        todayHandlinesTv = findViewById(R.id.today_handlins_tv);


        // The activity handles every click in onClick. The menu button has no case there, so
        // clicking it falls through to default and does nothing.
        backImgbtn.setOnClickListener(this);
        menuImgbtn.setOnClickListener(this);
        selecetTv.setOnClickListener(this);
        sogouWechatTv.setOnClickListener(this);
        todayHandlinesTv.setOnClickListener(this);

        // Starts with the first source marked as selected, matching what the hot-article tab is
        // expected to show first.
        sogouWechatTv.setSelected(true);
        todayHandlinesTv.setSelected(false);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.article_back_imgbtn:
                finish();
                break;
            case R.id.selecte_tv:
                // Each tap toggles the dropdown and flips the arrow icon: visible shows the up
                // arrow, hidden shows the down arrow.
                if (searchLinear.getVisibility() == View.VISIBLE){
                    searchLinear.setVisibility(View.GONE);
                    selecetTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bottom, 0);
                }else{
                    searchLinear.setVisibility(View.VISIBLE);
                    selecetTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top, 0);
                }
                break;
            case R.id.sogou_wechat_tv:
                // Relies on initData having already created hotArticleFragemtn. Choosing a source
                // also updates both option highlights and the selector label.
                hotArticleFragemtn.setUrl(Properties.sogou_wechat);
                sogouWechatTv.setSelected(true);
                todayHandlinesTv.setSelected(false);
                selecetTv.setText(R.string.sogou_wechat);
                break;
            case R.id.today_handlins_tv:
                hotArticleFragemtn.setUrl(Properties.today_headlines);
                sogouWechatTv.setSelected(false);
                todayHandlinesTv.setSelected(true);
                selecetTv.setText(R.string.today_handlins);
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_article_promote);
    }

    @Override
    public void initData() {
        titleList = new ArrayList<>();
        fList = new ArrayList<>();
        // Titles are added in the same order as the fragments, so tab index 1 is always the
        // my-articles fragment used by the event handler and setUpdata.
        titleList.add("热门文章");
        titleList.add("我的文章");
        titleList.add("素材管理");

        hotArticleFragemtn = HotArticleFragment.getInstantsFragment();
        myArticleFragment = MyArticleFragment.getInstantsFragment();
        materialManagementFragment = MaterialManagementFragment.getInstantsFragment();
        fList.add(hotArticleFragemtn);
        fList.add(myArticleFragment);
        fList.add(materialManagementFragment);
        mViewPager.setAdapter(new ArtileViewPagerAdapter(getSupportFragmentManager(), fList, titleList));
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected: "+tab.getPosition() );

                // Only tab 0 shows the header strip. Leaving it also closes the dropdown, so the
                // dropdown is hidden when the user returns to tab 0.
                if (tab.getPosition() == 0){
                    hotArticleLl.setVisibility(View.VISIBLE);
                }else{
                    hotArticleLl.setVisibility(View.GONE);
                    searchLinear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event, not
     * necessarily the main thread.
     */
    @Subscribe
    public void onEventMainThread(ArticleEvent event){
        Log.e(TAG, "onEventMainThread: "+event );
        if (event != null){
            if(mViewPager != null){
                // Scrolls smoothly to tab 1, then asks the my-articles fragment to reload by
                // calling initData(0).
                mViewPager.setCurrentItem(1,true);
                myArticleFragment.initData(0);
            }
        }
    }

    /**
     * Does the same switch and reload as the event handler, for callers that hold the activity
     * directly.
     */
    public void setUpdata(){
        if (mViewPager != null){
            mViewPager.setCurrentItem(1,true);
            myArticleFragment.initData(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: "+requestCode +"..."+resultCode );
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
