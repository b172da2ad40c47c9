/*
 * Runs a search screen with two tabs, each a child fragment stacked in one container, plus a
 * keyword box, an industry picker dialog and a city picker. When the view is made, it reads a
 * stored token, asks the server for the industry list and adds both children, with the right one
 * hidden. The tab buttons swap which child is shown and set selectedTab. The search button then
 * hands a callback to the active child, which passes back its adapter and backing list. The
 * callback empties that list and sends a GET whose response rows are appended to the same list and
 * pushed to the adapter.
 */
package com.sellara.gx.wtsm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.DialogAdapter;
import com.sellara.gx.wtsm.adapter.RenMaiAdapter;
import com.sellara.gx.wtsm.adapter.ShangMaiAdapter;
import com.sellara.gx.wtsm.fragment.renmai.ShangMaiFragment;
import com.sellara.gx.wtsm.fragment.renmai.TaoRenMaiFragment;
import com.sellara.gx.wtsm.model.HangYeResult;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.model.ShangMaiResult;
import com.sellara.gx.wtsm.ui.YanRefreshListView;
import com.sellara.gx.wtsm.ui.picker.AddressPickTask;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The two child fragments are kept in leftFragment and rightFragment, and each search goes through
 * whichever one selectedTab points at, so both fields must be set by initView() before any tap
 * reaches onClick().
 */
public class TaoShangMaiFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context mContext;
    LinearLayout saixuan;
    private TextView taorenmai;
    private TextView taoshangmai;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private TaoRenMaiFragment leftFragment;
    private ShangMaiFragment rightFragment;
    private EditText text_content;
    private Button sousuo_bt;
    Fragment mCurrentFragment;
    private TextView hangye_tv;
    private TextView city_tv;
    private List<HangYeResult.DataBean> hangYeList = new ArrayList<>();
    private int selectedTab = 1;
    private View taorenmai_v;
    private View taoshangmai_v;
    /**
     * Both result lists start empty but are replaced by the children's own lists on each search,
     * so response parsing appends straight into the list the child's adapter shows.
     */
    private List<RenMaiResult.DataBean.ListsBean> renMaiList = new ArrayList<>();
    private List<ShangMaiResult.DataBean.ListsBean> shangMaiList = new ArrayList<>();
    Gson gson;
    private LinearLayout saixuan_ll;
    /**
     * hangYeId starts empty, so a search made before any industry is picked sends an empty
     * industry value.
     */
    String hangYeId = "";
    /**
     * Only the parity of filterClicks matters: it starts at 0, so the first tap (0, even) shows
     * the panel, the second (1, odd) hides it, the third shows it again.
     */
    int filterClicks = 0;
    /**
     * token stays null unless a non-empty value is stored. It is read once per view creation, so a
     * value stored later is only picked up when the view is made again.
     */
    String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied against the
        // container.
        view = inflater.inflate(R.layout.fragment_taoshangmai, null);
        mContext = getContext();
        gson = new Gson();
        // Only a non-empty stored token is kept in the field; otherwise it is left as it was.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }
        // The industry request only starts here. Its response fills hangYeList later,
        // independently of the view setup that follows.
        requsetHangye();
        initView();
        return view;
    }

    private void requsetHangye() {
        String url = "https://api.example/index.php/api/connection/cards";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // Cookies are turned off for this request, so the token parameter is what carries the
        // caller's identity.
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson maps the whole body onto HangYeResult, and its code, message and data
                // fields drive the branch below.
                HangYeResult hangYeResult = gson.fromJson(result, HangYeResult.class);
                // "0001" is the success code; any other code goes to RequestFailedUtil. On
                // success, hangYeList is replaced, so the industry dialog only has entries once this
                // response has arrived. Before that it opens on the initial empty list.
                if ("0001".equals(hangYeResult.getCode())) {
                    hangYeList = hangYeResult.getData();
                } else {
                    RequestFailedUtil.failedManage(mContext, hangYeResult.getCode(), hangYeResult.getMessage());
                }
                Log.e("行业", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // throwing inside the log call.
                Log.e("hangye", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        hangye_tv = (TextView) view.findViewById(R.id.hangye_tv);
        city_tv = (TextView) view.findViewById(R.id.city_tv);
        saixuan_ll = (LinearLayout) view.findViewById(R.id.saixuan_ll);
        city_tv.setOnClickListener(this);
        saixuan = (LinearLayout) view.findViewById(R.id.saixuan);
        taorenmai = (TextView) view.findViewById(R.id.bt_taorenmai);
        taoshangmai = (TextView) view.findViewById(R.id.bt_taoshangmai);
        taorenmai_v = view.findViewById(R.id.v_taorenmai);
        taoshangmai_v = view.findViewById(R.id.v_taoshangmai);
        text_content = (EditText) view.findViewById(R.id.text_content);
        sousuo_bt = (Button) view.findViewById(R.id.sousuo_bt);
        sousuo_bt.setOnClickListener(this);
        taorenmai.setOnClickListener(this);
        taoshangmai.setOnClickListener(this);
        hangye_tv.setOnClickListener(this);
        manager = getChildFragmentManager();
        // This transaction is only committed in the branch below that first adds the children.
        transaction = manager.beginTransaction();
        saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // each click toggles the filter panel
                if (filterClicks % 2 == 0) {
                    saixuan_ll.setVisibility(View.VISIBLE);
                } else {
                    saixuan_ll.setVisibility(View.GONE);
                }
                filterClicks++;
            }
        });
        // When the view is made again, the children already held by the child manager come back
        // through their tags instead of being created twice.
        leftFragment = (TaoRenMaiFragment) manager.findFragmentByTag("left");
        rightFragment = (ShangMaiFragment) manager.findFragmentByTag("right");
        // Both tabs share the zhaoren container. The right one starts hidden, matching the default
        // selectedTab of 1. The tags "left" and "right" are what switchFragment() looks up. They are
        // this fragment's children, added once: a view made again finds them in its manager.
        if (leftFragment == null) {
            leftFragment = new TaoRenMaiFragment();
            rightFragment = new ShangMaiFragment();
            transaction.add(R.id.zhaoren, leftFragment, "left").add(R.id.zhaoren, rightFragment, "right").hide(rightFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_taorenmai:
                // switchFragment(from, to) hides the first tag's child and shows the second's.
                switchFragment("right", "left");
                taorenmai_v.setVisibility(View.VISIBLE);
                taoshangmai_v.setVisibility(View.GONE);
                // selectedTab picks which search sousuo_bt runs: 1 for renmai() on the left tab, 2
                // for shangmai() on the right.
                selectedTab = 1;
                break;
            case R.id.bt_taoshangmai:
                switchFragment("left", "right");
                taorenmai_v.setVisibility(View.GONE);
                taoshangmai_v.setVisibility(View.VISIBLE);
                selectedTab = 2;
                break;
            case R.id.sousuo_bt:
                if (selectedTab == 1) {
                    renmai();
                } else if (selectedTab == 2) {
                    shangmai();
                }
                break;

            case R.id.hangye_tv:
                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                // The dialog is shown before its window is touched so that its own content is
                // installed first. setContentView below then replaces that with the custom layout.
                dialog.show();
                Window window = dialog.getWindow();
                //window设置内容在底部弹出
                window.setContentView(R.layout.dialog_hangyeadd);
                // Full width, content height, bottom gravity and a transparent background make the
                // list sit along the bottom of the screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                final ListView listDialog = (ListView) window.findViewById(R.id.list_dialog);
                // The adapter is built on whatever hangYeList holds when the dialog opens.
                listDialog.setAdapter(new DialogAdapter(mContext, hangYeList));
                listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // i is the row position. It indexes hangYeList directly because the adapter was
                        // given the same list.
                        hangYeId = hangYeList.get(i).getValue();
                        hangye_tv.setText(hangYeList.get(i).getText());
                        dialog.cancel();
                    }
                });
                break;
            case R.id.city_tv:
                // Only province and city are picked; setHideCounty(true) leaves out the county
                // level.
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {

                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // The province and city names are joined with no separator, and that
                        // joined text is what later searches send as the city parameter.
                        city_tv.setText(province.getAreaName() + city.getAreaName());
                    }
                });
                task.execute("湖南", "长沙");
                break;

            default:
                break;
        }
    }

    private void shangmai() {
        // rightFragment calls back with its list view, adapter and backing list.
        rightFragment.requsetDataForTaoShangMai(new ShangMaiFragment.CallBack() {
            @Override
            public void requsetData(YanRefreshListView listView, ShangMaiAdapter shangMaiAdapter, List<ShangMaiResult.DataBean.ListsBean> list) {
                // The results go into the fragment's own list, which its adapter shows and its
                // row taps read. Emptied before each search, because shangMaiRequst() only ever appends.
                shangMaiList = list;
                shangMaiList.clear();
                shangMaiAdapter.notifyDataSetChanged();
                // The request is asynchronous, so nothing has arrived when this call returns. Rows
                // reach the list later in shangMaiRequst's response callback, which appends to
                // shangMaiList and notifies this adapter.
                shangMaiRequst(hangYeId, city_tv.getText().toString(), text_content.getText().toString(), shangMaiAdapter);
                for (ShangMaiResult.DataBean.ListsBean bean : shangMaiList) {
                    list.add(bean);
                }
            }
        });
    }

    private void renmai() {
        // leftFragment is set in initView(). The child calls back with its own list, which becomes
        // renMaiList for the response parser.
        leftFragment.requsetDataForTaoRenMai(new TaoRenMaiFragment.CallBack() {
            @Override
            public void requsetData(YanRefreshListView listView, RenMaiAdapter renMaiAdapter, List<RenMaiResult.DataBean.ListsBean> list) {
                // The results go into the fragment's own list, which its row taps read. Clearing
                // and notifying first empties the visible list. The new rows then arrive
                // asynchronously through renmaiRequst().
                renMaiList = list;
                renMaiList.clear();
                renMaiAdapter.notifyDataSetChanged();
                renmaiRequst(hangYeId, city_tv.getText().toString(), text_content.getText().toString(), renMaiAdapter);
            }
        });
    }

    /**
     * Looks both children up by tag and switches only when the target differs from
     * mCurrentFragment. That field starts null, so the first tap on the left tab still runs a
     * transaction: from="right", to="left" hides right and shows left. A second tap on the same
     * tab then does nothing.
     */
    public void switchFragment(String from, String to) {
        Fragment fromFragment = manager.findFragmentByTag(from);
        Fragment toFragment = manager.findFragmentByTag(to);
        if (mCurrentFragment != toFragment) {
            mCurrentFragment = toFragment;
            FragmentTransaction transaction = manager.beginTransaction();

            // A child not yet in the manager is added here without a tag, so a later
            // findFragmentByTag on it would not find it.
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.zhaoren, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
        }
    }

    /**
     * Parses the response by walking its top-level keys. Any value that is a JSON object must hold
     * a "lists" array, and each element becomes a bean appended to renMaiList. For a body
     * {"a":1,"b":{"lists":[x,y]}}, only "b" is an object, so x and y are appended and the adapter
     * is refreshed once.
     */
    public void renmaiRequst(String industry, String city, String keywords, final RenMaiAdapter renMaiAdapter) {
        String url = "https://api.example/index.php/api/connection/ajax_cards_list";
        RequestParams params = new RequestParams(url);
        // page is always sent empty. No paging position is kept in this class.
        params.addBodyParameter("page", "");
        // Concatenating with "" makes a null industry go out as the text "null" instead of a null
        // value.
        params.addBodyParameter("industry", "" + industry);
        params.addBodyParameter("city", city);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("VVVVVVVVVVVVVVVVVV", result);
                // An empty body only logs and leaves the already-cleared list empty.
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            if (jsonObject.get(key) instanceof JSONObject) {
                                // The object is parsed again from its string form before "lists"
                                // is read. getJSONArray throws when "lists" is missing or not an
                                // array, and the catch below then skips any remaining keys.
                                JSONArray jsonArray = new JSONObject(jsonObject.get(key).toString()).getJSONArray("lists");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every getter below throws on a missing or mistyped field.
                                    // One bad row ends parsing, while rows already appended stay
                                    // in the list without an adapter refresh for them.
                                    JSONObject item = (JSONObject) jsonArray.opt(i);
                                    RenMaiResult.DataBean.ListsBean listsBean = new RenMaiResult.DataBean.ListsBean();
                                    listsBean.setId(item.getString("id"));
                                    listsBean.setName(item.getString("name"));
                                    listsBean.setCan_view(item.getBoolean("can_view"));
                                    listsBean.setExchange_status(item.getInt("exchange_status"));
                                    listsBean.setCompany(item.getString("company"));
                                    listsBean.setDepartment(item.getString("department"));
                                    listsBean.setIndustry(item.getString("industry"));
                                    listsBean.setPosition(item.getString("position"));
                                    listsBean.setHeadimgurl(item.getString("headimgurl"));
                                    renMaiList.add(listsBean);
                                }
                                // setList hands the adapter renMaiList, the list the child passed
                                // in, and notifyDataSetChanged then redraws the rows.
                                renMaiAdapter.setList(renMaiList);
                                renMaiAdapter.notifyDataSetChanged();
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
                // As in the industry request, a null message is logged as "null".
                Log.e("商脉Result", String.valueOf(ex.getMessage()));

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Follows the same parse path as renmaiRequst with fewer fields. The adapter gets no setList
     * call, so the new rows show only because shangMaiList is the list this adapter was handed by
     * the child. The hangYeId parameter shadows the field of the same name.
     */
    public void shangMaiRequst(String hangYeId, String city, String keywords, final ShangMaiAdapter shangMaiAdapter) {
        String url = "https://api.example/index.php/api/connection/ajax_business_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", "");
        // A null hangYeId is sent as the text "null", as in renmaiRequst.
        params.addBodyParameter("industry", "" + hangYeId);
        params.addBodyParameter("city", city);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            if (jsonObject.get(key) instanceof JSONObject) {
                                // get("lists") throws when the key is absent, so that case ends in
                                // the catch below before any row is read.
                                Log.e("商脉Result", ((JSONObject) jsonObject.get(key)).get("lists").toString());

                                JSONArray jsonArray = new JSONObject(jsonObject.get(key).toString()).getJSONArray("lists");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.opt(i);
                                    ShangMaiResult.DataBean.ListsBean listsBean = new ShangMaiResult.DataBean.ListsBean();
                                    listsBean.setId(item.getString("id"));
                                    listsBean.setName(item.getString("name"));
                                    listsBean.setRemark(item.getString("remark"));
                                    listsBean.setPicture_url(item.getString("picture_url"));
                                    // Rows are appended, never replaced, so the earlier clear() in
                                    // shangmai() is what keeps a new search from adding to old
                                    // results.
                                    shangMaiList.add(listsBean);
                                }
                                // The adapter is notified once per object value that holds a
                                // "lists" array, after all of that array's rows are added.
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

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.createInstance must run before its getInstance below, and sync()
        // pushes the change to storage.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookie clears every cookie in the app's WebView cookie store, not only those of
        // these requests, which already run with cookies turned off.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
