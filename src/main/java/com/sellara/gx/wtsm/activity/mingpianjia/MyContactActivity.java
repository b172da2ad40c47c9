/*
 * Shows the device's contacts as a list, once the contacts permission is granted. initView reads
 * the stored token and asks for READ_CONTACTS. The grant callback loads a key-to-value map through
 * ConstactUtil, copies each key into the row list and hands the list, map and token together to
 * ContactAdapter. The title bar has only a cancel action, which finishes the screen.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.ContactAdapter;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.ConstactUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyContactActivity extends BaseActivity {
    /**
     * Row keys, one per map entry, in the map's own iteration order. The adapter gets this list
     * and the map together, so it can look up each row's value by its key.
     */
    private List<String> list;
    Map<String, String> map;
    private ListView contact_lv;
    private PermissionHelper mHelper;
    /**
     * Stays null when no token is stored, and is passed to the adapter as it is.
     */
    private String token;

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            token = SharedData.getInstance().getString("token");

        }

        contact_lv = (ListView) findViewById(R.id.contact_lv);

        mHelper = new PermissionHelper(this);
        list = new ArrayList<String>();
        // READ_CONTACTS must be granted before reading. The map and the rows are only filled in
        // the granted callback, and denial leaves the list empty.
        mHelper.requestPermissions("请授予获取联系人权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                // Each entry of the returned map adds exactly one row in the loop below.
                map = ConstactUtil.getAllCallRecords(MyContactActivity.this);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Log.e("keyandvalue", entry.getKey() + "=====" + entry.getValue());
                    list.add(entry.getKey());

                }


                // The adapter is set only after the loop, so the list is complete when it is first
                // drawn.
                contact_lv.setAdapter(new ContactAdapter(MyContactActivity.this,list,map,token));
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setRight("取消")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("联系人")
                .create();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_contact);
    }
}
