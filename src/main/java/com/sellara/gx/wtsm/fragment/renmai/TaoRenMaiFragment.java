/*
 * Shows a paged list of contact cards in a pull-to-refresh list and lets the user ask to exchange
 * cards with a tapped entry. Loading works as in ShangMaiFragment: requsetData sends page,
 * industry 0, a fixed city, an empty keyword and the token. Its callback then fills the list
 * shared with RenMaiAdapter, clearing that list on page 0. Tapping a row opens a confirm dialog,
 * and confirming shows a loading indicator and calls jiaohuanmingpian. That method posts the token
 * and card id and shows the server's reply in a toast. Refresh and load-more run one second later,
 * a login event reloads with the new token, and onDestroy clears WebView cookies and unregisters
 * from EventBus.
 */
package com.sellara.gx.wtsm.fragment.renmai;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.RenMaiAdapter;
import com.sellara.gx.wtsm.model.JiaoHuanErr;
import com.sellara.gx.wtsm.model.JiaoHuanResult;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.model.WxUserResult;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.YanRefreshListView;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.wang.avi.AVLoadingIndicatorView;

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

public class TaoRenMaiFragment extends Fragment{
    private android.content.Context mContext;
    private View view;//陶人脉
    private YanRefreshListView RefreshListview;
    private RenMaiAdapter renMaiAdapter;
    /**
     * Next page to request: refresh sets it to 0, loadingMore raises it, and a login reload reuses
     * it.
     */
    private int page = 0;
    /**
     * Shared with the adapter and with CallBack, and never reassigned; jiaohuanmingpian also reads
     * card ids from it by position.
     */
    private List<RenMaiResult.DataBean.ListsBean> list = new ArrayList<>();
    /**
     * Hidden when the view is built, shown when an exchange is confirmed, and hidden again when
     * the exchange reply arrives.
     */
    private AVLoadingIndicatorView avi_trm;
    /**
     * null, not empty, until a non-empty token has been saved; it is refreshed on each login
     * event.
     */
    String token;
    private Gson gson;
    private LoginResult loginResult;
    WxUserResult wxUserResult;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_taorenmai, container, false);
        mContext = getContext();
        gson = new Gson();
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token")))  {
            token = SharedData.getInstance().getString("token");
        }
        requsetData(page,0,"长沙","");
        // Must run after requsetData has been started but before any reply is handled, because the
        // callback uses renMaiAdapter and RefreshListview set here.
        initView();
        // Registered after initView so that a login reload finds the adapter and list view already
        // set; only once, as the view may be made again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        RefreshListview = view.findViewById(R.id.renmaiListVuew);
        avi_trm = view.findViewById(R.id.avi_trm);
        avi_trm.hide();
        renMaiAdapter = new RenMaiAdapter(mContext,list);
        RefreshListview.setAdapter(renMaiAdapter);

        RefreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only a confirmed dialog starts an exchange; the captured position is later
                // offset by one inside jiaohuanmingpian.
                new CommomDialog(getContext(), R.style.dialog, "是否交换微网？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            avi_trm.show();
                            jiaohuanmingpian(position);
                            // The dialog is dismissed straight away because the request is
                            // asynchronous; its result comes back as a toast.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();

            }
        });

        RefreshListview.setonRefreshListener(new YanRefreshListView.onRefreshListener() {
            @Override
            public void refresh() {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        page = 0;
                        requsetData(0,0,"长沙","");
                    }
                }.sendEmptyMessageDelayed(0,1000);
            }

            @Override
            public void loadingMore() {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        page++;
                        requsetData(page,0,"长沙","");
                    }
                }.sendEmptyMessageDelayed(0,1000);
            }
        });
    }

    /**
     * Same flow as in ShangMaiFragment: page is final so the callback can decide between replacing
     * and appending rows.
     */
    private void requsetData(final int page , int industry, String city, String keywords) {
        String url = "https://app.example/index.php/api/connection/ajax_cards_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("industry",industry+"");
        params.addBodyParameter("city",city);
        params.addBodyParameter("keywords",keywords);
        params.addBodyParameter("token",token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!result.isEmpty()) {
                    if(page == 0)  {
                        list.clear();
                        renMaiAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            // Only object values holding a "lists" array are read, and every other
                            // top-level key is skipped.
                            if (jsonObject.get(key) instanceof JSONObject) {
                                JSONObject object = new JSONObject(jsonObject.get(key).toString());
                                JSONArray jsonArray = object.getJSONArray("lists");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.opt(i);
                                    RenMaiResult.DataBean.ListsBean listsBean = new RenMaiResult.DataBean.ListsBean();
                                    listsBean.setId(item.getString("id"));
                                    listsBean.setName(item.getString("name"));
                                    // org.json's getBoolean and getInt also accept "true"/"false"
                                    // and numeric strings. A missing or unconvertible field
                                    // throws, which ends parsing and keeps the rows already added.
                                    listsBean.setCan_view(item.getBoolean("can_view"));
                                    listsBean.setExchange_status(item.getInt("exchange_status"));
                                    listsBean.setCompany(item.getString("company"));
                                    listsBean.setDepartment(item.getString("department"));
                                    listsBean.setIndustry(item.getString("industry"));
                                    listsBean.setPosition(item.getString("position"));
                                    listsBean.setHeadimgurl(item.getString("headimgurl"));
                                    list.add(listsBean);
                                }
                                renMaiAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else  {
                    Log.e("FFFFFF", "没有跟多的数据");
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and a page already raised by loadingMore stays raised.
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the list's refresh or load-more state after success, error or cancel alike.
                RefreshListview.setOnRefreshComplete();
            }
        });
    }

    /**
     * Lets outside code fill this list; it must be called after onCreateView, because both the
     * view and the adapter are set in initView.
     */
    public void requsetDataForTaoRenMai(TaoRenMaiFragment.CallBack callBack) {
        callBack.requsetData(RefreshListview,renMaiAdapter, list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CookieManager is process-wide, so this removes every WebView cookie in the app before
        // the fragment unregisters.
        CookieSyncManager.createInstance(this.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        EventBus.getDefault().unregister(this);
    }

    /**
     * position is the adapter position, so position 3 sends the id from list.get(2). The URL is
     * built from BaseActivity.Url.
     */
    public void jiaohuanmingpian(final int position) {
        String url = BaseActivity.Url + "/card/ajax_exchange";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("card_id", list.get(position - 1).getId());
        params.setUseCookie(false);
        // Sent as a POST, whereas the list requests use get.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Log.e("TOKEN", result);
                avi_trm.hide();
                // The reply is read first as JiaoHuanErr. A message equal to "success" means the
                // request was accepted; any other reply is parsed again as JiaoHuanResult, and its
                // message goes into the failure toast.
                JiaoHuanErr reply = gson.fromJson(result,JiaoHuanErr.class);
                if(reply.getMessage().equals("success")){
                    ToastUtil.show(getContext(),"交换微网申请成功，请耐心等待回应");
                } else {
                    JiaoHuanResult jiaoHuanResult = gson.fromJson(result,JiaoHuanResult.class);
                    ToastUtil.show(getContext(),"交换微网失败,"+jiaoHuanResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.isLogin()) {
            token = SharedData.getInstance().getString("token");
            requsetData(page,0,"长沙","");
        }
    }

    /**
     * Gives outside code the list view, adapter and shared list, so it can load rows and refresh
     * the display itself.
     */
    public interface CallBack {
        void requsetData(YanRefreshListView refreshListview, RenMaiAdapter adapter, List<RenMaiResult.DataBean.ListsBean> list);
    }
}
