/*
 * Picks coordinates for an address and returns them to the caller. initData sets a starting point
 * from the longitude and latitude extras, or, when either is empty, from a one-off location fix
 * through MapUtils. showPoint stores the point in the fields and displays it. Confirm geocodes the
 * typed address within the cityCode extra, and the callback returns whatever point the fields hold
 * at that moment. A failed lookup therefore still answers with the starting point.
 */
package com.sellara.gx.wtsm.activity.xuandian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.map.MapUtils;

/**
 * Picks a place: starts at the coordinates the caller passes (extras longitude, latitude and cityCode,
 * Strings that may be missing) or at the phone's location, and looks up the address typed in for its
 * coordinates. The map itself is a renderer and is not drawn. Answers with result code 10: double
 * longitude, latitude and String address.
 */
public class ShareLocationActivity extends BaseActivity {
    private EditText addressEt;
    private TextView coordsTv;
    /**
     * Current point; both stay 0.0 until showPoint runs, and this pair is what the result carries.
     */
    private double longitude;
    private double latitude;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_share_location);
    }

    @Override
    protected void initView() {
        addressEt = (EditText) findViewById(R.id.location_address_et);
        coordsTv = (TextView) findViewById(R.id.location_coords_tv);
        findViewById(R.id.location_confirm_bt).setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        setTitle("选择位置");
    }

    @Override
    public void initData() {
        String lon = getIntent().getStringExtra("longitude");
        String lat = getIntent().getStringExtra("latitude");
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            // The extras arrive as Strings and are parsed here, so they must be decimal numbers
            // such as "116.39".
            showPoint(Double.parseDouble(lon), Double.parseDouble(lat));
        } else {
            new MapUtils().getLonLat(this, new MapUtils.LonLatListener() {
                @Override
                public void getLonLat(AMapLocation amapLocation) {
                    // Error code 0 marks a successful fix; with any other code the point stays
                    // unset.
                    if (amapLocation.getErrorCode() == 0) {
                        showPoint(amapLocation.getLongitude(), amapLocation.getLatitude());
                    }
                }
            });
        }
    }

    private void showPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        coordsTv.setText(longitude + ", " + latitude);
    }

    @Override
    public void onClick(View v) {
        // Declared final so the geocode callback can put it into the result.
        final String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        // A new GeocodeSearch with its own listener is made on each tap.
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Only the first match is used; on failure or an empty list showPoint is skipped
                // and the previous point is returned.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && !result.getGeocodeAddressList().isEmpty()) {
                    LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
                    showPoint(point.getLongitude(), point.getLatitude());
                }
                // Answers with result code 10, not RESULT_OK; the coordinates go out as doubles
                // although they came in as Strings.
                setResult(10, new Intent().putExtra("longitude", longitude).putExtra("latitude", latitude).putExtra("address", address));
                finish();
            }
        });
        // The cityCode extra, which may be null, scopes the search; the answer arrives
        // asynchronously in onGeocodeSearched.
        search.getFromLocationNameAsyn(new GeocodeQuery(address, getIntent().getStringExtra("cityCode")));
    }
}
