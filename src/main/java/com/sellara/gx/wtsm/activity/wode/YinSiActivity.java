/*
 * Shows a static privacy settings page: a close button in a navigation bar over the activity_yinsi
 * layout, with no views wired or data loaded.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.view.View;
import android.view.ViewGroup;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

public class YinSiActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    public void initTitle() {
        // Closing goes through AppManagerUtil, as on the invite screen, rather than a direct
        // finish().
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)
                getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("隐私设置").create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yinsi);

    }

    @Override
    public void initData() {

    }
}
