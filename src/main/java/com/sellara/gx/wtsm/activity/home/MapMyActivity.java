/*
 * Once the fine location permission is granted, MapUtils reports one AMap location, and the text
 * view shows either its longitude and latitude or the error. A denial shows a fixed message
 * instead.
 */
package com.sellara.gx.wtsm.activity.home;

import android.Manifest;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.utils.PermissionHelper;

/**
 * 我的位置: locates the phone once (after the location permission is granted) and shows its
 * coordinates, or why it could not. The map itself is a renderer and is not drawn.
 */
public class MapMyActivity extends BaseActivity {
    private TextView locationTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map_my);
    }

    @Override
    protected void initView() {
        locationTv = (TextView) findViewById(R.id.map_my_location_tv);
    }

    @Override
    public void initTitle() {
        // Uses the activity's own title instead of the DefaultNavigation bar that the other
        // screens add.
        setTitle("我的位置");
    }

    @Override
    public void initData() {
        new PermissionHelper(this).requestPermissions("请授予定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                new MapUtils().getLonLat(MapMyActivity.this, new MapUtils.LonLatListener() {
                    @Override
                    public void getLonLat(AMapLocation amapLocation) {
                        // An error code of 0 means the fix succeeded; any other code shows AMap's
                        // error text.
                        if (amapLocation.getErrorCode() == 0) {
                            locationTv.setText("经度 " + amapLocation.getLongitude() + "\n纬度 " + amapLocation.getLatitude());
                        } else {
                            locationTv.setText("定位失败：" + amapLocation.getErrorInfo());
                        }
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                // Nothing is located when the permission is denied.
                locationTv.setText("没有定位权限");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
