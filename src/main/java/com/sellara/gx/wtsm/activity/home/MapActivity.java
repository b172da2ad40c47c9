package com.sellara.gx.wtsm.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

/**
 * An address on the map: the extras "lat" and "lon" (doubles) and "addressname". The map itself is
 * a plain view here that marks the place with its name and coordinates.
 */
public class MapActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.map_address)).setText(getIntent().getStringExtra("addressname"));
        ((TextView) findViewById(R.id.map_lat_lon)).setText(getIntent().getDoubleExtra("lat", 0) + ", " + getIntent().getDoubleExtra("lon", 0));
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("地图")
                .create();
    }

    @Override
    public void initData() {
    }
}
