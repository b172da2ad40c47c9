/*
 * Shows the notification layout as an otherwise blank screen; of the BaseActivity hooks overridden
 * here, only setRootView does anything.
 */
package com.sellara.gx.wtsm.activity.home.view;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;

public class NotificationView extends BaseActivity {

    @Override
    protected void initView() {


    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.notification);
    }

    @Override
    public void initData() {

    }


}
