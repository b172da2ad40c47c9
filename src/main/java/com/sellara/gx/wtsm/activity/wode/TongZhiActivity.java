/*
 * Shows a screen whose content comes entirely from the activity_xx_tz layout, under a title bar
 * reading 新消息通知; it binds no views and loads no data.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.view.View;
import android.view.ViewGroup;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

public class TongZhiActivity  extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    public void initTitle() {
        // The bar goes into the first child of the decor view, and its close icon leaves through
        // AppManagerUtil rather than finish().
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
               .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
               .setTitle("新消息通知")
               .create();


    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_xx_tz);
    }

    @Override
    public void initData() {

    }
}
