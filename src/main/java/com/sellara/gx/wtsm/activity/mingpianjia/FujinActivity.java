/*
 * Lists nearby people returned by a server for the device's current location, in a swipe-menu list
 * inside a pull-to-refresh frame. initView reads the saved token and asks for coarse location
 * permission; once granted, MapUtils delivers the location to MyLonLatListener, which stores it as
 * a JSON coordinate and fires the first request. request posts page, token and coordinate, parses
 * each object-valued top-level field's lists array into ListsBean items appended to
 * SourceDateList, and rebuilds the adapter over that list. Pulling down clears the list and
 * reloads page 0; pulling up increments page and appends the next one. The fields token,
 * coordinate and page are shared by all of these callbacks.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.FujinAdapter;
import com.sellara.gx.wtsm.model.FujinResult;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FujinActivity extends BaseActivity {
    private FujinAdapter adapter;
    private SwipeMenuListView sortListView;
    SwipeMenuCreator creator;
    private PtrClassicFrameLayout ptrClassicLayout;
    /**
     * Accumulates items across pages: request appends to it and a pull-down refresh clears it.
     * Every adapter built by initViewAdd wraps this same list object.
     */
    private List<FujinResult.DataBean.ListsBean> SourceDateList = new ArrayList<>();
    /**
     * JSON object with latitude and longitude, set only after a successful location fix; until
     * then it is null, so any request made earlier passes null as the coordinate.
     */
    String coordinate;
    /**
     * Stays null when no non-empty token is saved.
     */
    private String token;
    private PermissionHelper mHelper;
    public double latitude;
    public double longitude;
    /**
     * Zero-based page index: reset to 0 by pull-down refresh and incremented by pull-up load-more.
     */
    private int page = 0;

    @Override
    protected void initView() {
        //取得保存的token
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }
        sortListView = (SwipeMenuListView) findViewById(R.id.funjin);
        ptrClassicLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame_layout);
        //申请定位权限
        mHelper = new PermissionHelper(this);
        // The location lookup, and with it the first request, only starts after coarse location
        // permission is granted; on denial only a toast appears and nothing is fetched until the
        // user pulls.
        mHelper.requestPermissions("请授予获取定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                MapUtils mapUtils = new MapUtils();
                mapUtils.getLonLat(FujinActivity.this, new MyLonLatListener());
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastUtil.show(FujinActivity.this, "没有权限被拒绝了");
            }

        }, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Create a MenuCreator
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Builds four buttons per row, each 50 dp wide on the same grey background and
                // differing only in icon; the index passed to onMenuItemClick follows the order in
                // which they are added here.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(197, 197, 198)));
                // set item width
                openItem.setWidth(dp2px(50));
                openItem.setIcon(R.drawable.dianh);
                // add to menu
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(197, 197, 198)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.drawable.tongxl);
                // add to menu
                menu.addMenuItem(deleteItem);
                SwipeMenuItem bjItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                bjItem.setBackground(new ColorDrawable(Color.rgb(197, 197, 198)));
                // set item width
                bjItem.setWidth(dp2px(50));
                // set a icon
                bjItem.setIcon(R.drawable.bianj);
                // add to menu
                menu.addMenuItem(bjItem);

                SwipeMenuItem tongxlItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                tongxlItem.setBackground(new ColorDrawable(Color.rgb(197, 197, 198)));
                // set item width
                tongxlItem.setWidth(dp2px(50));
                // set a icon
                tongxlItem.setIcon(R.drawable.shanc);
                // add to menu
                menu.addMenuItem(tongxlItem);
            }
        };
        // set creator
        sortListView.setMenuCreator(creator);
        // Every menu-button tap is ignored and answered with false.
        sortListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });

        sortListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
        // 设置item的长按点击事件
        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row's zero-based position in a toast; returning false reports the long
                // press as not consumed.
                Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        //下拉刷新上拉加载
        updateData();
    }

    /**
     * 更新数据
     */
    private void updateData() {
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
        footer.setPadding(0, 0, 0, PtrLocalDisplay.dp2px(15));
        // The check methods decide from the list's scroll state whether a pull may start; the
        // begin methods run once a pull is triggered.
        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer1) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer1); //默认实现，根据实际情况做改动
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After a 2 s delay the page is advanced and requested, e.g. page 0 becomes 1.
                // refreshComplete runs as soon as the post is sent, not when the response arrives,
                // because the xUtils post is asynchronous.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        //直接请求刷新分类页面
                        request(page, token, coordinate);
                        ptrClassicLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header1) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header1); //默认实现，根据实际情况做改动
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 1 s the list is emptied and shown empty, then page 0 is fetched again. As
                // with load-more, the spinner stops before the response comes back.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新界面的时候，直接清除原先的数据
                        SourceDateList.clear();
                        // The list view must hear of the change before refreshComplete lays it out.
                        initViewAdd(SourceDateList);
                        //从第一页开始
                        page = 0;
                        //直接请求刷新分类页面
                        request(page, token, coordinate);
                        ptrClassicLayout.refreshComplete();
                    }
                }, 1000);
            }
        });

    }

    private void selectName(FujinResult.DataBean.ListsBean xBean) {
    }

    /**
     * 打电话
     */
    private void callPhone(String telephone) {
        // ACTION_CALL places the call directly rather than opening the dialer; the telephone
        // string is appended to the tel: scheme as given.
        Intent callIntent = new Intent();
        //意图的封装。
        callIntent.setAction(Intent.ACTION_CALL);
        //设置打给谁
        Uri data = Uri.parse("tel:" + telephone);
        //携带号码
        callIntent.setData(data);
        startActivity(callIntent);
    }

    /**
     * Posts one page to the nearby endpoint under the inherited Url with cookies disabled; the
     * parameters shadow the fields of the same names, so callers pass the current values
     * explicitly.
     */
    private void request(int page, String token, String coordinate) {

        Log.e("FFFFFFFFFFFFFFFFFFFFFF", coordinate + latitude + longitude);
        String url = Url + "/connection/ajax_nearby";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("token", token);
        params.addBodyParameter("coordinate", coordinate);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Walks every top-level key and treats each JSON-object value as a container
                // holding a lists array. A missing lists key or any missing or mistyped item field
                // throws; the catch then drops the rest of the response but keeps the items
                // already added.
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    //判断截取出来的响应头数据是不是jsonobject类
                    Iterator<?> keys = jsonObject.keys();
                    //转成json对象
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (jsonObject.get(key) instanceof JSONObject) {
                            // Reparses the value from its string form into a fresh JSONObject.
                            JSONObject jb = new JSONObject(jsonObject.get(key).toString());
                            //取lists里面的数组
                            JSONArray jsonArray = jb.getJSONArray("lists");
                            // Each item is appended and the adapter rebuilt right away, so a page
                            // of n items recreates the adapter n times; a page whose lists array
                            // is empty changes nothing on screen.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject data = (JSONObject) jsonArray.opt(j);
                                FujinResult.DataBean.ListsBean datalist = new FujinResult.DataBean.ListsBean();
                                datalist.setId(data.getString("id"));
                                datalist.setName(data.getString("name"));
                                datalist.setCan_view(data.getBoolean("can_view"));
                                datalist.setExchange_status(data.getInt("exchange_status"));
                                datalist.setCompany(data.getString("company"));
                                datalist.setDepartment(data.getString("department"));
                                datalist.setIndustry(data.getString("industry"));
                                datalist.setPosition(data.getString("position"));
                                datalist.setLatitude(data.getString("latitude"));
                                datalist.setLongitude(data.getString("longitude"));
                                datalist.setDistance(data.getInt("distance"));
                                datalist.setHeadimgurl(data.getString("headimgurl"));
                                //初始化后的数据添加到数据列表中
                                SourceDateList.add(datalist);
                                initViewAdd(SourceDateList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are all ignored: the list keeps its
            // contents, and a page number already advanced by load-more is not rolled back.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initViewAdd(List<FujinResult.DataBean.ListsBean> sourceDateList) {
        // Each call replaces the list view's adapter with a new one over the same list rather than
        // notifying the existing adapter.
        adapter = new FujinAdapter(this, sourceDateList, sortListView);
        sortListView.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        // Same title-bar construction as the other screens: the close icon finishes the activity
        // through AppManagerUtil.
        DefaultNavigation defaultNavigation = new DefaultNavigation.Builder(this, ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0)))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("附近的人")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_fujinderen);
    }

    @Override
    public void initData() {


    }

    private int dp2px(int dp) {
        // Converts dp to pixels for this screen's density, e.g. 50 dp at density 2.0 gives 100 px,
        // with any fraction dropped by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Receives the fix from MapUtils; a null location is ignored silently, and error code 0 is the
     * only case treated as success.
     */
    class MyLonLatListener implements MapUtils.LonLatListener {

        @Override
        public void getLonLat(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取定位类型
                    latitude = amapLocation.getLatitude();//获取纬度
                    longitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    // Serializes the fix with Gson into an object with latitude and longitude
                    // keys; that string becomes the coordinate for this and every later request.
                    // The request below uses the current page, which is 0 unless a load-more
                    // already ran.
                    Map<String, Object> map = new HashMap<>();
                    map.put("latitude", latitude);
                    map.put("longitude", longitude);
                    Gson gson = new Gson();
                    coordinate = gson.toJson(map);
                    //请求网络 将页面字符展示在布局上
                    request(page, token, coordinate);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // On failure only a log entry and a toast appear; coordinate keeps its
                    // previous value, which is null if no fix has ever succeeded.
                    Toast.makeText(FujinActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
