/*
 * Base of the app's screens: onCreate registers the activity with AppManagerUtil and then runs the
 * four abstract setup steps in a fixed order, onDestroy unregisters it, and permission results are
 * forwarded to PermissionHelper.
 */
package com.sellara.gx.wtsm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.ToastUtil;

/**
 * Every screen: setRootView() sets the layout, initView() finds the views, initTitle() adds the
 * title bar above them and initData() fills them.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Server base addresses copied from Properties when the class loads; they are static and not
     * final, so one assignment changes them for every screen.
     */
    public static String Url = Properties.formalUrl;
    public static String Urlwx = Properties.formalUrlwx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before setRootView, so the screen is already in AppManagerUtil's list
        // even if a setup step throws.
        AppManagerUtil.instance().addActivity(this);
        setRootView();
        initView();
        initTitle();
        initData();
    }

    public abstract void setRootView();

    protected abstract void initView();

    public abstract void initTitle();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    protected void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that a PermissionHelper started by the subclass receives the answer.
        PermissionHelper.dispatch(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtil.instance().removeActivity(this);
    }
}
