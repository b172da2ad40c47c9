/*
 * Once coarse location is granted, MapUtils supplies a fix, which scan sends to the server as a
 * JSON coordinate. The reply fills list and the list view, and a tap on a row calls exchange with
 * that person's id. Both requests are built by params, which adds the token, and are answered
 * through Reply, so only success is handled while errors and cancels pass silently.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.FujinAdapter;
import com.sellara.gx.wtsm.model.FujinResult;
import com.sellara.gx.wtsm.model.JiaoHuanErr;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The radar: locates the phone, shows who is near (connection/ajax_nearby), and a tap on a person
 * asks to exchange cards with them (card/ajax_exchange).
 */
public class LeiDaActivity extends BaseActivity {
    private TextView status;
    private SwipeMenuListView listView;
    /**
     * Null until a scan answers; rows map one-to-one onto it by position.
     */
    private List<FujinResult.DataBean.ListsBean> list;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_leida);
    }

    @Override
    protected void initView() {
        status = (TextView) findViewById(R.id.leida_status);
        listView = (SwipeMenuListView) findViewById(R.id.leida_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after scan has set an adapter from this list, so the position
                // indexes that same list.
                exchange(list.get(position).getId());
            }
        });
        // The request starts from initView, before initTitle and initData run.
        new PermissionHelper(this).requestPermissions("请授予获取定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                new MapUtils().getLonLat(LeiDaActivity.this, new MapUtils.LonLatListener() {
                    @Override
                    public void getLonLat(AMapLocation location) {
                        if (location.getErrorCode() == 0) {
                            // Builds the JSON by hand; for example, latitude 12.5 and longitude
                            // 45.25 give {"latitude":12.5,"longitude":45.25}.
                            scan("{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}");
                        } else {
                            // A failed fix shows a status and sends nothing.
                            status.setText("定位失败");
                        }
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastUtil.show(LeiDaActivity.this, "没有权限被拒绝了");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Url is BaseActivity's static base address; every request carries the stored token and no
     * cookies.
     */
    private RequestParams params(String path) {
        RequestParams params = new RequestParams(Url + path);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.setUseCookie(false);
        return params;
    }

    private void scan(String coordinate) {
        RequestParams params = params("/connection/ajax_nearby");
        params.addBodyParameter("coordinate", coordinate);
        x.http().post(params, new Reply() {
            @Override
            public void onSuccess(String result) {
                FujinResult found = new Gson().fromJson(result, FujinResult.class);
                // A reply without data is treated like an empty result.
                list = found.getData() == null ? null : found.getData().getLists();
                if (list == null || list.isEmpty()) {
                    status.setText("附近暂时没有人");
                    return;
                }
                // For example, three people give "发现3人，点击交换微网".
                status.setText("发现" + list.size() + "人，点击交换微网");
                // A new adapter is set on each reply rather than updating an old one.
                listView.setAdapter(new FujinAdapter(LeiDaActivity.this, list, listView));
            }
        });
    }

    private void exchange(String cardId) {
        RequestParams params = params("/card/ajax_exchange");
        params.addBodyParameter("card_id", cardId);
        x.http().post(params, new Reply() {
            @Override
            public void onSuccess(String result) {
                JiaoHuanErr reply = new Gson().fromJson(result, JiaoHuanErr.class);
                // Status 1 means the request was sent; otherwise the server's message is shown.
                ToastUtil.show(LeiDaActivity.this, reply.getStatus() == 1 ? "交换微网申请成功，请耐心等待回应" : reply.getMessage());
            }
        });
    }

    /**
     * Leaves only onSuccess to the two requests; errors and cancels are ignored, and no status is
     * shown for them.
     */
    private abstract static class Reply implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes through AppManagerUtil rather than finish().
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("雷达")
                .create();
    }

    @Override
    public void initData() {
    }
}
