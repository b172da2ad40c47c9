/*
 * Presents a menu screen with four rows that each open another screen: nearby people, radar, code
 * scan and phone contacts. initView binds the four rows and sends their taps to onClick. initTitle
 * builds a navigation bar with a close button, and setRootView supplies the layout. The scan row
 * is the only one gated by a permission request. It is also the only screen started for a result,
 * which comes back through onActivityResult.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;

public class AddMingPianActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout fujinderen, qidongleida, saoyisao_ll, phone_contact;
    /**
     * Request code for the scan screen; onActivityResult only reacts to results carrying this code
     * with non-null data.
     */
    private int REQUEST_CODE = 0;
    private PermissionHelper mHelper;
    @Override
    protected void initView() {
        qidongleida = (LinearLayout) findViewById(R.id.qidongleida);
        saoyisao_ll = (LinearLayout) findViewById(R.id.saoyisao_ll);
        phone_contact = (LinearLayout)findViewById(R.id.phone_contact);
        fujinderen = (LinearLayout) findViewById(R.id.fujinderen);
        fujinderen.setOnClickListener(this);
        // Must exist before any tap arrives, because the scan branch of onClick calls it.
        mHelper = new PermissionHelper(this);
        saoyisao_ll.setOnClickListener(this);
        qidongleida.setOnClickListener(this);
        phone_contact.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // Attaches the bar to the first child of the window's decor view; the close icon asks
        // AppManagerUtil to finish the activity instead of calling finish here.
        DefaultNavigation defaultNavigation = new DefaultNavigation.Builder(this, ((ViewGroup) ((ViewGroup)this.getWindow().getDecorView()).getChildAt(0)))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("添加微网")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_addmingpian);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fujinderen:
                Intent nearbyIntent = new Intent(this, FujinActivity.class);
                startActivity(nearbyIntent);
                break;
            case R.id.qidongleida:
                Intent radarIntent = new Intent(this, LeiDaActivity.class);
                startActivity(radarIntent);
                break;
            case R.id.saoyisao_ll:
                // The scanner opens only after both vibrate and camera permissions are granted; on
                // denial nothing happens and no message is shown.
                mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        Intent intent = new Intent(AddMingPianActivity.this, ScanCodeActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void doAfterDenied(String... permission) {

                    }

                }, Manifest.permission.VIBRATE, Manifest.permission.CAMERA);
                break;
            case R.id.phone_contact:
                Intent contactsIntent = new Intent(this, MyContactActivity.class);
                startActivity(contactsIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other request codes, or without an Intent, fall through untouched.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle extras = data.getExtras();
        }
    }
}
