/*
 * Shows a paged list of business entries in a pull-to-refresh list and opens a detail screen for a
 * tapped row. requsetData sends the page number, industry 0, a fixed city, an empty keyword and
 * the saved token. Its callback copies each entry of every nested "lists" array into the one list
 * shared with ShangMaiAdapter, clearing that list first when the page is 0. Pull-to-refresh and
 * load-more each wait one second through a Handler before they reset or advance page and request
 * again. A login event reloads the list with the new token, and onDestroy clears WebView cookies
 * and unregisters from EventBus.
 */
package com.sellara.gx.wtsm.fragment.renmai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.taoshangmai.ShXqActivity;
import com.sellara.gx.wtsm.adapter.ShangMaiAdapter;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.ShangMaiResult;
import com.sellara.gx.wtsm.ui.YanRefreshListView;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShangMaiFragment extends Fragment {
    private android.content.Context mContext;
    private View view;//陶商脉
    private YanRefreshListView RefreshListview;
    private ShangMaiAdapter shangMaiAdapter;
    /**
     * The same instance is given to the adapter and to CallBack and is never reassigned, so every
     * change is made in place and then signalled with notifyDataSetChanged.
     */
    private List<ShangMaiResult.DataBean.ListsBean> list = new ArrayList<>();
    /**
     * Next page to request. Only loadingMore advances it, and a refresh puts it back to 0.
     */
    private int page = 0;
    /**
     * Stays empty until a non-empty token has been saved, and is replaced when a login event
     * arrives; it is sent with every list request.
     */
    String token = "";
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangmai, container, false);
        mContext = getContext();
        gson = new Gson();
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }

        // The first load asks for page 0, so the list is replaced rather than appended.
        requsetData(page, 0, "长沙", "");
        initView();
        // Registered after initView so that a login reload finds the adapter and list view already
        // set; only once, as the view may be made again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * page is final so the callback can tell a first page, which replaces the rows, from a later
     * page, which appends to them.
     */
    private void requsetData(final int page, int industry, String city, String keywords) {
        String url = "https://app.example/index.php/api/connection/ajax_business_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("industry", industry + "");
        params.addBodyParameter("city", city);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body leaves the list and page as they are and only logs.
                if (!result.isEmpty()) {
                    // Clearing and notifying before parsing means a refresh whose body fails to
                    // parse leaves an empty list rather than stale rows.
                    if (page == 0) {
                        list.clear();
                        shangMaiAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        // Only top-level values that are JSON objects are read, and each must hold
                        // a "lists" array. For a body such as {"code":0,"data":{"lists":[…]}},
                        // "code" is skipped and the entries under "data" are appended.
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (jsonObject.get(key) instanceof JSONObject) {
                                JSONObject object = new JSONObject(jsonObject.get(key).toString());
                                JSONArray jsonArray = object.getJSONArray("lists");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry must be an object with id, name, remark and
                                    // picture_url. A missing key throws JSONException and stops
                                    // parsing, and rows already added stay in the list.
                                    JSONObject item = (JSONObject) jsonArray.opt(i);
                                    ShangMaiResult.DataBean.ListsBean listsBean = new ShangMaiResult.DataBean.ListsBean();
                                    listsBean.setId(item.getString("id"));
                                    listsBean.setName(item.getString("name"));
                                    listsBean.setRemark(item.getString("remark"));
                                    listsBean.setPicture_url(item.getString("picture_url"));
                                    list.add(listsBean);
                                }
                                shangMaiAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("FFFFFF", "没有跟多的数据");
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                RefreshListview.setOnRefreshComplete();
            }
        });
    }

    private void initView() {
        RefreshListview = view.findViewById(R.id.RefreshListVuew);
        shangMaiAdapter = new ShangMaiAdapter(mContext, list);
        RefreshListview.setAdapter(shangMaiAdapter);

        RefreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index is one less than the adapter position, so the row at position 1
                // opens list.get(0).
                Log.e("log", list.get(position - 1).getName());
                startActivity(new Intent(getContext(), ShXqActivity.class)
                        .putExtra("name", list.get(position - 1).getName())
                        .putExtra("id", list.get(position - 1).getId())
                        .putExtra("remark", list.get(position - 1).getRemark())
                        .putExtra("pic", list.get(position - 1).getPicture_url())
                );
            }
        });

        RefreshListview.setonRefreshListener(new YanRefreshListView.onRefreshListener() {
            @Override
            public void refresh() {
                // The reload runs one second later on the Handler's thread; resetting page to 0
                // makes the next load-more ask for page 1.
                new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 0;
                        requsetData(0, 0, "长沙", "");
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void loadingMore() {
                new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Log.e("loadingMore", "2222");
                        // page is raised before the call, so after the first load the next request
                        // asks for page 1.
                        page++;
                        requsetData(page, 0, "长沙", "");
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * Lets outside code fill this fragment's list through its list view and adapter. It must be
     * called after onCreateView, because both are set in initView.
     */
    public void requsetDataForTaoShangMai(CallBack callBack) {
        callBack.requsetData(RefreshListview, shangMaiAdapter, list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CookieManager is process-wide, so this clears every WebView cookie in the app, not only
        // this fragment's.
        CookieSyncManager.createInstance(this.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.isLogin()) {
            token = SharedData.getInstance().getString("token");
            requsetData(page, 0, "长沙", "");
        }
    }

    public interface CallBack {
        void requsetData(YanRefreshListView refreshListview, ShangMaiAdapter adapter, List<ShangMaiResult.DataBean.ListsBean> list);
    }
}
