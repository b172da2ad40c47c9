/*
 * Shows card exchange entries in an expandable list, grouped by exchange name, and lets the user
 * act on them. A tap in group 0 or 2 opens the tapped card's page. A tap in any other group opens
 * a bottom dialog that can open the card, post the entry to ajax_adopt or ajax_reject, or just
 * close. Groups are fetched with the token field when the view is made, each time the fragment is
 * shown again, and after a LoginEvent. The adopt and reject posts only log their reply.
 * requestData fills list, and the click handlers read entries from it by position when they run.
 */
package com.sellara.gx.wtsm.fragment.mingpianjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.sellara.gx.wtsm.adapter.MyJhAdapter;
import com.sellara.gx.wtsm.model.JhGroupBean;
import com.sellara.gx.wtsm.model.JiaoHuanResult;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiaoHuanFragment extends Fragment {
    private static final String TAG = "JiaoHuanFragment";
    private ExpandableListView mListView;//可以展开的ListView
    private View view;
    private Context mContext;
    /**
     * Groups in the order of the reply's data array. The adapter and the click handlers both rely
     * on these positions.
     */
    private List<JhGroupBean> list;
    private MyJhAdapter adapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiaohuan,container,false);
        // Found before initView, because initView starts the request whose reply sets this view's
        // adapter.
        mListView = (ExpandableListView)view. findViewById(R.id.my_listview);
        mContext = getContext();
        // Must exist before initView, because the first reply clears and fills it.
        list = new ArrayList<>();
        //初始化视图
        initView();


        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                            // The choice is made by group position, not by group name. Positions 0
                            // and 2 go straight to the card page; every other position, for
                            // example 1, gets the action dialog.
                            if(groupPosition==0 || groupPosition==2){

                                //至名片
                                startActivity(new Intent(getContext(), BannerStartWebViewActivity.class).
                                        putExtra("url",BaseActivity.Urlwx+"/public/show").
                                        putExtra("title","微网信息").putExtra("card_id",list.get(groupPosition).getChildren().get(childPosition).getUser_id()));
                               }else {
                                //弹出拒绝或通过

                                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                                // show() comes before setContentView because AlertDialog installs
                                // its own content when first shown, which would replace this
                                // layout. The buttons below can only be found once the layout is
                                // set.
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.dialog_tongguoquxiao);
                                // Full screen width, with height fitted to the layout's content.
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                //添加动画
                                window.setWindowAnimations(R.style.dialog);

                                //设置窗口弹出位置
                                window.setGravity(Gravity.BOTTOM);
                                //设置背景透明
                                window.setBackgroundDrawableResource(android.R.color.transparent);

                                // The buttons are looked up in the dialog's window, not in the
                                // fragment's view, because they belong to dialog_tongguoquxiao.
                                Button read_bt=(Button) window.findViewById(R.id.read_bt);
                                Button tongguo_bt=(Button) window.findViewById(R.id.tongguo_bt);
                                Button jujue_bt=(Button) window.findViewById(R.id.jujue_bt);
                                Button quxiao_tv=(Button) window.findViewById(R.id.quxiao_tv);

                                // Goes to the same page as a direct tap in group 0 or 2, then
                                // closes the dialog.
                                read_bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //至名片
                                        startActivity(new Intent(getContext(), BannerStartWebViewActivity.class).
                                                putExtra("url",BaseActivity.Urlwx+"/public/show").
                                                putExtra("title","微网信息").putExtra("card_id",list.get(groupPosition).getChildren().get(childPosition).getUser_id()));
                                        dialog.dismiss();
                                    }
                                });

                                // The entry is read from list when the button is pressed, using
                                // the positions captured at the tap.
                                tongguo_bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Log.e("大萨达的撒的撒",list.get(groupPosition).getChildren().get(childPosition).getName());
                                        // Sends the entry's id, not its user_id, to the adopt
                                        // endpoint, and closes the dialog without waiting for the
                                        // reply.
                                        tongguo(list.get(groupPosition).getChildren().get(childPosition).getId());
                                        dialog.dismiss();
                                    }
                                });

                                jujue_bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        Log.e("大萨达的撒的撒",list.get(groupPosition).getChildren().get(childPosition).getName());
                                        // Like the adopt button, but posts to the reject endpoint.
                                        jujue(list.get(groupPosition).getChildren().get(childPosition).getId());

                                        dialog.dismiss();
                                    }


                                });

                                quxiao_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });

                               }

                return true;

            }
        });

        // Only once, as the view may be made again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Posts token and the entry id to ajax_reject with cookies off. The reply is only logged and
     * list is not reloaded, so the entry stays shown until the next requestData.
     */
    private void jujue(String id) {
        String url = BaseActivity.Url+"/cardbox/ajax_reject";

        RequestParams params = new RequestParams(url);
        //传递参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);

        params.setUseCookie(false); // 不使用cookie

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gs = new Gson();
                Log.e("打得sadas",result);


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

    /**
     * Same request shape as jujue, sent to ajax_adopt. The reply is only logged, and the list is
     * not refreshed here.
     */
    private void tongguo(String id) {
        String url = BaseActivity.Url+"/cardbox/ajax_adopt";

        RequestParams params = new RequestParams(url);
        //传递参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.setUseCookie(false); // 不使用cookie

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("打得sadas",result);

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

    //初始化视图
    private void initView() {

        initData();
    }
    //初始化数据源
    private void initData() {
        // A non-empty stored token replaces the field. Otherwise token keeps its earlier value,
        // which is null for a new fragment.
        if(!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){

            token = SharedData.getInstance().getString("token");
        }
         // Runs whether or not a token was found, so the first request may carry the old or null
         // token.
         requestData();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs. Loading is driven by onCreateView, onHiddenChanged and login events.
        Log.e(TAG, "onResume: " );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // No view flag is checked here. Each show reloads with the token field as it stands,
        // without rereading storage.
        if (!hidden ){
            //显示时会调
            requestData();

        }
    }

    /**
     * Token sent by every request. initData sets it from storage, and login events set it again.
     */
    private String token;

    /**
     * Posts token to the exchange endpoint and turns the reply's data groups into JhGroupBean
     * entries in list.
     */
    private void requestData() {
        String url = BaseActivity.Url+"/cardbox/exchange2";

        RequestParams params = new RequestParams(url);
        //传递参数
        params.addBodyParameter("token", token);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("THIS",result);


                Gson gson = new Gson();
                // Expected reply: {"data":[{"exchange_name":..., "card_list":[...]}, ...]}.
                JsonArray array = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                // Clearing when the reply is read means a reload replaces the groups instead of
                // appending to them, and the rows shown until then keep their entries. If the
                // request fails, the old groups stay.
                list.clear();

                for (JsonElement groupJson : array) {
                    JhGroupBean group=new JhGroupBean();
                    // Each element is written out as a string and parsed again to get it as a
                    // JsonObject.
                    JsonObject groupObject = new JsonParser().parse(groupJson.toString()).getAsJsonObject();
                    JsonArray cardList = groupObject.getAsJsonArray("card_list");
                    JsonElement exchangeName = groupObject.get("exchange_name");
                    // Every group must carry exchange_name, since getAsString is called on it
                    // directly.
                    group.setGroupName(exchangeName.getAsString());
                    ArrayList<JiaoHuanResult.DataBean.CardListBean> userBeanList = new ArrayList<>();
                    for (JsonElement cardJson : cardList) {
                        // Gson binds each card object to CardListBean by field name, and nothing
                        // is added to the beans afterwards.
                        JiaoHuanResult.DataBean.CardListBean userBean = gson.fromJson(cardJson, new TypeToken<JiaoHuanResult.DataBean.CardListBean>(){}.getType());
                        userBeanList.add(userBean);
                    }
                    group.setChildren(userBeanList);
                    list.add(group);

                    // The adapter is rebuilt after each group, so the last one set covers all
                    // groups. An empty data array sets no adapter.
                    adapter = new MyJhAdapter(list, getContext());
                    mListView.setAdapter(adapter);
                    // null hides the default expand and collapse arrow.
                    mListView.setGroupIndicator(null);
                }



            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error is only logged; list and the view keep the last groups that loaded.
                Log.e("君君君","失败"+ex.getMessage());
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

            token = SharedData.getInstance().getString("token");
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
