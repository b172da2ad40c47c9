/*
 * Shows the activity_ruanwenbianji layout with no title, views or data, since all three set-up
 * hooks are empty.
 */
package com.sellara.gx.wtsm.activity.home;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;

public class RuanWenUpdateActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ruanwenbianji);
    }

    @Override
    public void initData() {

    }
}
