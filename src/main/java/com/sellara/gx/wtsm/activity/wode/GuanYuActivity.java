/*
 * About screen that shows the app version and offers two actions: calling a fixed support number,
 * and opening this app's detail page in a store app. The call goes through PermissionHelper.
 * onClick asks it for CALL_PHONE with a listener, and onRequestPermissionsResult passes the
 * system's answer back to that same helper so it can reach the listener's grant or deny branch.
 * The helper is created in initView, so it exists before any click can arrive. One of the three
 * registered labels has an empty case and does nothing when tapped.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.MarketUtils;
import com.sellara.gx.wtsm.utils.MyUtlis;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.ToastUtil;

public class GuanYuActivity extends BaseActivity implements View.OnClickListener {
    private TextView call_women_tv;
    private TextView guanzhu_women_tv;
    private TextView qupingfen_tv;
    private TextView vserion_tv;

    private static final String CALL_PERMISSION = Manifest.permission.CALL_PHONE;
    private static final int CALL_REQUEST_CODE = 12;

    /**
     * Bound to this activity in initView; it holds the request state that
     * onRequestPermissionsResult later hands back to it.
     */
    private PermissionHelper mHelper;

    @Override
    protected void initView() {
        call_women_tv = (TextView) findViewById(R.id.call_women_tv);
        guanzhu_women_tv = (TextView) findViewById(R.id.guanzhu_women_tv);
        qupingfen_tv = (TextView) findViewById(R.id.qupingfen_tv);
        qupingfen_tv.setOnClickListener(this);
        guanzhu_women_tv.setOnClickListener(this);
        call_women_tv.setOnClickListener(this);

        vserion_tv = (TextView) findViewById(R.id.vserion_tv);
        // intValue drops any fraction before the value is widened to double, so a version of 2.5
        // is shown as 2.0.
        double version = MyUtlis.getVersion(this).intValue();
        vserion_tv.setText("\u5fae\u901a\u5546\u8109" + version + " " + "Android Client\"");

        mHelper=new PermissionHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_women_tv:
                // The first argument is the prompt the helper shows; grant or denial is reported
                // to the listener below and not to this method.
                mHelper.requestPermissions("\u8bf7\u6388\u4e88\u62e8\u6253\u7535\u8bdd\u6743\u9650\uff01",
                        new PermissionHelper.PermissionListener() {

                            @Override
                            public void doAfterGrand(String... permission) {
                                // callPhone runs only after a grant, because ACTION_CALL dials
                                // directly and needs CALL_PHONE.
                                callPhone();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                // On denial no call is placed; only a short message is shown.
                                ToastUtil.show(GuanYuActivity.this,"\u62e8\u53f7\u6743\u9650\u88ab\u62d2\u7edd\u4e86");
                            }
                        }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.guanzhu_women_tv:
                break;
            case R.id.qupingfen_tv:
                // MarketUtils is given this app's package name and the package of the store app
                // that should show its detail page.
                MarketUtils.launchAppDetail(this,
                        "com.sellara.gx.wtsm", "com.tencent.android.qqdownloader");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ACTION_CALL starts the call without first showing a dial screen, which is why it is reached
     * only through the permission grant in onClick.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "010-55550100");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("\u5173\u4e8e")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_guanyu);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call comes first; the helper then gets the raw result so it can pass the
        // outcome to the listener given in onClick.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
