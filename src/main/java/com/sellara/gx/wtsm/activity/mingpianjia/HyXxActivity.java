/*
 * Shows one card's details, decoded with Gson from the JSON string in the user_hy extra, and lets
 * the address row open a map. initView fills the avatar and text fields from the card, then starts
 * an asynchronous geocode of the company address. onGeocodeSearched stores the first match's
 * coordinates in lat and lon, which onClick later passes to MapActivity with the address text. If
 * the row is tapped before the geocode returns or when no match is found, both values are still 0.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.MapActivity;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.CircleImageView;

public class HyXxActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private LinearLayout hydz;
    private TextView name_hy, position_hy, callphone_hy, call_hy, email_hy, gsaddress_hy, gssy_hy, gsname_hy, zw_hy, wx_hy, qq_hy;
    private CircleImageView tx_hy;
    private Intent intent;
    private String user_hy;
    private GeocodeSearch geocodeSearch;
    /**
     * Stays 0.0 until onGeocodeSearched finds a match; lon behaves the same.
     */
    double lat;
    double lon;
    private Gson gson = new Gson();
    private PinYingResult.DataBean.CardListBean card;

    @Override
    protected void initView() {
        intent = getIntent();
        // The "user_hy" extra must be present and non-empty. Everything below dereferences card,
        // which stays null otherwise.
        if (!intent.getStringExtra("user_hy").isEmpty()) {
            card = gson.fromJson(intent.getStringExtra("user_hy"), PinYingResult.DataBean.CardListBean.class);
        }
        hydz = (LinearLayout) findViewById(R.id.hyaddress);
        name_hy = (TextView) findViewById(R.id.name_hy);
        position_hy = (TextView) findViewById(R.id.position_hy);
        callphone_hy = (TextView) findViewById(R.id.callphone_hy);
        call_hy = (TextView) findViewById(R.id.call_hy);
        email_hy = (TextView) findViewById(R.id.email_hy);
        gsaddress_hy = (TextView) findViewById(R.id.address_hy);
        gssy_hy = (TextView) findViewById(R.id.sy_hy);
        gsname_hy = (TextView) findViewById(R.id.gsname_hy);
        zw_hy = (TextView) findViewById(R.id.zw_hy);
        wx_hy = (TextView) findViewById(R.id.wx_hy);
        qq_hy = (TextView) findViewById(R.id.qq_hy);
        tx_hy = (CircleImageView) findViewById(R.id.tx_hy);
        hydz.setOnClickListener(this);

        // Glide loads the avatar asynchronously and caches both source and transformed images on
        // disk; the text fields below are filled synchronously.
        Glide.with(this)
                .load(card.getHeadimgurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(tx_hy);
        name_hy.setText(card.getName());
        call_hy.setText(card.getTelephone());
        callphone_hy.setText(card.getMobile());
        email_hy.setText(card.getEmail());
        position_hy.setText(card.getPosition());
        gsaddress_hy.setText(card.getCompany_address());
        gsname_hy.setText(card.getCompany());
        zw_hy.setText(card.getPosition());
        wx_hy.setText(card.getWechat());
        qq_hy.setText(card.getQq());
        // Builds the link from the inherited Urlwx and the card id, e.g. id 42 gives Urlwx +
        // "/public/show?id=42".
        gssy_hy.setText(Urlwx + "/public/show?id=" + card.getId());

        /**
         * 经纬度查询
         */
        GeocodeSearch(card.getCompany_address());

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_hyzl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hyaddress:
                Log.e("TAG", "" + lat);
                // Sends whatever lat and lon hold at tap time, together with the address text
                // currently on screen.
                startActivity(new Intent(this, MapActivity.class).putExtra("lat", lat)
                        .putExtra("lon", lon)
                        .putExtra("addressname", (gsaddress_hy).getText().toString()));
                break;
        }
    }

    /**
     * 经纬度查询
     */
    public void GeocodeSearch(String address) {
        //初始化
        geocodeSearch = new GeocodeSearch(this);
        // The listener must be registered before the query is sent, since the result arrives only
        // through onGeocodeSearched; each call creates a new GeocodeSearch.
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The same address string fills both the place-name and the city argument of the query.
        GeocodeQuery query = new GeocodeQuery(address, address);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only the first candidate is used; a null result or an empty list leaves lat and lon
        // unchanged, and the result code i is not checked.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                geocodeResult.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            LatLonPoint latLongPoint = address.getLatLonPoint();
            lat = latLongPoint.getLatitude();
            lon = latLongPoint.getLongitude();
            Log.e("111", (new LatLonPoint(lat, lon)).toString());
        }
    }

}
