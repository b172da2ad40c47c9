/*
 * Shows a menu of four rows for editing the user's card site and sends each tap to another screen.
 * initView reads the stored token and makes the activity itself the click listener on all four
 * rows, so every tap arrives in onClick. One row opens the profile editor with that token. The
 * other three open BannerStartWebViewActivity with a page path appended to Url and a fixed title.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.wode.UpdateUserInfoAcitivity;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;

public class MingPianBianJiActivity extends BaseActivity {

    private LinearLayout bjgrxx_ll, bjtwxx_ll, gggl_ll, qhmpmb_ll;
    /**
     * Stays null when no non-empty token is stored, and is then passed on as a null extra.
     */
    String token;

    @Override
    protected void initView() {
        // Reads the preference twice and assigns the field only for a non-empty value, so an empty
        // stored string is never forwarded.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }
        bjgrxx_ll = (LinearLayout) findViewById(R.id.bjgrxx_ll);
        bjtwxx_ll = (LinearLayout) findViewById(R.id.bjtwxx_ll);
        gggl_ll = (LinearLayout) findViewById(R.id.gggl_ll);
        qhmpmb_ll = (LinearLayout) findViewById(R.id.qhmpmb_ll);

        // This compiles only because the activity is a View.OnClickListener; the overriding
        // onClick below receives all four taps.
        bjgrxx_ll.setOnClickListener(this);
        bjtwxx_ll.setOnClickListener(this);
        gggl_ll.setOnClickListener(this);
        qhmpmb_ll.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // Builds the bar into the first child of the window's decor view. Its close icon ends the
        // screen through AppManagerUtil rather than a direct finish().
        new DefaultNavigation.Builder(this,
                (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("微网制作").create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bjtwxx);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Lets the base class see the tap first, then dispatches on the row id; any other id falls
        // to default and does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bjgrxx_ll://编辑个人信息
                super.startActivity(new Intent(this, UpdateUserInfoAcitivity.class)
                        .putExtra("token", token));
                break;
            case R.id.bjtwxx_ll://编辑图文信息
                // The web screen gets the full address and its title as extras; the path, e.g.
                // /texture/lists, is appended to Url with no separator added.
                super.startActivity(new Intent(this, BannerStartWebViewActivity.class)
                        .putExtra("url", Url + "/texture/lists")
                        .putExtra("title", "编辑图文信息")
                );
                break;
            case R.id.gggl_ll://广告管理
                super.startActivity(new Intent(this, BannerStartWebViewActivity.class)
                        .putExtra("url", Url + "/advert/lists")
                        .putExtra("title", "广告管理"));
                break;
            case R.id.qhmpmb_ll://切换名片模板
                super.startActivity(new Intent(this, BannerStartWebViewActivity.class)
                        .putExtra("url", Url + "/card/template")
                        .putExtra("title", "切换微网模板"));
                break;
            default:
                break;
        }
    }
}
