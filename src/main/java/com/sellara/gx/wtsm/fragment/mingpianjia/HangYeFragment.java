/*
 * Shows cards grouped by industry in an expandable list, and tapping a card opens a web page for
 * that card's user. The groups are fetched when the view is made, each time the fragment is shown
 * again while a token is stored, and after every LoginEvent. Each reply is read from raw JSON into
 * GroupBean entries, each holding its cards, and is shown through a new MyAdapter. glist is
 * shared: the loader fills it and the child-click handler reads entries from it by position.
 */
package com.sellara.gx.wtsm.fragment.mingpianjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.adapter.MyAdapter;
import com.sellara.gx.wtsm.model.GroupBean;
import com.sellara.gx.wtsm.model.HangYeHomeResult;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HangYeFragment extends Fragment {
    private static final String TAG = "HangYeFragment";

    ExpandableListView mainlistview = null;
    private MyAdapter adapter;
    /**
     * Groups in the order of the reply's data array. Child clicks index into it, so it must match
     * what the adapter shows.
     */
    private List<GroupBean> glist;
    private View view;
    private Context mContext;
    /**
     * Set once onCreateView has run, so onHiddenChanged never starts a load whose reply would need
     * mainlistview before it is found.
     */
    private boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hangye, container, false);
        mContext = getContext();
        glist = new ArrayList<>();
        // initView may start the first request, so glist must already exist when it is called.
        initView();
        // Only once, as the view may be made again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On re-show, the groups are reloaded; the reply replaces them (see requestLxr).
        // Without a stored token, nothing is requested and the old list stays.
        if (!hidden && viewCreated){
            //显示时会调
            if(!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
                requestLxr(SharedData.getInstance().getString("token"));
            }
        }
    }

    /**
     * The list view is found before any request starts, because the reply's handler sets its
     * adapter.
     */
    private void initView() {

        mainlistview = (ExpandableListView) view.findViewById(R.id.main_expandablelistview);
        // Without a stored token, no request is made, and the list stays empty until a LoginEvent
        // or a re-show with a token.
        if(!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            requestLxr(SharedData.getInstance().getString("token"));
        }

        mainlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions index glist. For example, group 1, child 0 sends the user_id of
                // the first card under the second industry as card_id.
                startActivity(new Intent(getContext(), BannerStartWebViewActivity.class).
                        putExtra("url",BaseActivity.Urlwx+"/public/show").
                        putExtra("title","微网信息").putExtra("card_id",glist.get(groupPosition).getChildren().get(childPosition).getUser_id()));
                return true;
            }
        });

    }

    /**
     * Posts the token to the industry endpoint. The reply must be an object whose data array holds
     * objects with industry_name and card_list; without them, parsing in onSuccess stops with an
     * exception.
     */
    private void requestLxr(String token) {
        String url = BaseActivity.Url+"/cardbox/industry2";

        RequestParams params = new RequestParams(url);
        //传递参数
        params.addBodyParameter("token", token);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                JsonArray array = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                // Cleared when the reply is read, so that every load (on re-show, after a login, or
                // two at once) replaces the groups instead of appending them again, and the rows
                // shown until then keep their entries.
                glist.clear();
                for (JsonElement groupJson : array) {
                    GroupBean group=new GroupBean();

                    // Each element is written out as a string and parsed again to get it as a
                    // JsonObject.
                    JsonObject groupObject = new JsonParser().parse(groupJson.toString()).getAsJsonObject();
                    JsonArray cardList = groupObject.getAsJsonArray("card_list");

                    JsonElement industryName = groupObject.get("industry_name");
                    // The same industry name is stored as each child's fzid.
                    group.setGroupName(industryName.getAsString());
                    Log.e("鬼鬼鬼",industryName.toString());
                    ArrayList<HangYeHomeResult.DataBean.CardListBean> userBeanList = new ArrayList<>();
                    for (JsonElement cardJson : cardList) {
                        // Gson binds each card object to the fields of CardListBean by name.
                        HangYeHomeResult.DataBean.CardListBean userBean = gson.fromJson(cardJson, new TypeToken<HangYeHomeResult.DataBean.CardListBean>(){}.getType());
                        userBean.setFzid(industryName.getAsString());
                        userBeanList.add(userBean);
                        Log.e("鬼鬼鬼",userBean.getName());
                    }
                    group.setChildren(userBeanList);
                    glist.add(group);

                    // The adapter is rebuilt after each group, so the last one set covers all
                    // groups. With an empty data array, no adapter is set.
                    adapter = new MyAdapter(glist, getContext());
                    mainlistview.setAdapter(adapter);
                    // null hides the default expand and collapse arrow.
                    mainlistview.setGroupIndicator(null);
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error is only logged; glist and the list view keep what they had.
                Log.e("鬼鬼鬼","失败"+ex.getMessage());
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

        if (event.isLogin()){

            // Unlike the other loads, this one posts the stored token without checking whether it
            // is empty.
            requestLxr(SharedData.getInstance().getString("token"));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }


}
