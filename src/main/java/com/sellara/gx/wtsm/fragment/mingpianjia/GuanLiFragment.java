/*
 * Loads the card list for the stored token from the server, sorts it by pinyin and shows it in a
 * list. A letter side bar jumps to the first row for that letter. A request is posted when the
 * view is made, when the fragment is shown again, and after a LoginEvent. Each successful reply
 * runs initView, which binds the views, sorts the cards and puts a new adapter on the list, so the
 * latest reply is what is shown. The EventBus registration made in onCreateView lasts until
 * onDestroy.
 */
package com.sellara.gx.wtsm.fragment.mingpianjia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.SortGlAdapter;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.provinceselector.CharacterParser;
import com.sellara.gx.wtsm.ui.provinceselector.PinyinComparator;
import com.sellara.gx.wtsm.ui.provinceselector.SideBar;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GuanLiFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "GuanLiFragment";
    private View view;
    private Context context;
    private TextView mp_size;
    private TextView delete_tv;
    private List<PinYingResult.DataBean.CardListBean> SourceDateList;
    private ListView sortListView;   //获取列表


    private SortGlAdapter adapter;     //适配器
    private SideBar sideBar;           //侧拉条
    private CharacterParser characterParser;  //汉字转拼音
    private PinyinComparator pinyinComparator; //拼音比较器

    private PermissionHelper mHelper;
    private List<ApplicationInfo> mAppList;
    SwipeMenu menua = null;
    SwipeMenuCreator creator = null;
    /**
     * Set at the end of onCreateView, so onHiddenChanged reloads only once view exists; the
     * reply's initView calls findViewById on it.
     */
    private boolean viewCreated;
    /**
     * Token posted with every request. It stays null until a non-empty stored token or a login
     * event sets it.
     */
    private String toKen;
    private ImageView tankuan;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guanli, container, false);
        context = getContext();
        mHelper = new PermissionHelper(context);
        // An empty stored token is not copied, so toKen keeps its earlier value, which is null for
        // a new fragment.
        if(!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){

            toKen = SharedData.getInstance().getString("token");
        }
        // Paired with the unregister in onDestroy; only once, as the view may be made again before it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //请求网络
        requestLxr();

        viewCreated = true;
        return view;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewCreated){
            //显示时会调
            requestLxr();
        }
    }

    /**
     * Posts toKen with cookies off, parses the reply with Gson into PinYingResult and hands it to
     * initView. Errors, cancels and completion do nothing, so after a failed request the list
     * keeps what it had.
     */
    private void requestLxr() {
        String url = "https://cards.example/index.php/api/cardbox/index2";

        RequestParams params = new RequestParams(url);
        //传递参数
        params.addBodyParameter("token", toKen);
        params.setUseCookie(false); // 不使用cookie

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PinYingResult reply = gson.fromJson(result,PinYingResult.class);
                // The reply must carry a data object here, since it is dereferenced before
                // initView runs.
                SourceDateList=reply.getData().getCard_list();

                initView(reply);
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
     * Runs once per successful reply. It looks the views up again, replaces the side bar and
     * delete listeners, and sets a new SortGlAdapter, so each reply rebuilds the list instead of
     * adding to it.
     */
    private void initView(PinYingResult reply) {

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) view.findViewById(R.id.sidrbar_gl);

        mp_size = (TextView) view.findViewById(R.id.mp_size);

        delete_tv = (TextView) view.findViewById(R.id.delete_tv);
        delete_tv.setOnClickListener(this);

        // The adapter field is read only when a letter is touched, so the listener uses the
        // adapter assigned below, or a newer one from a later reply.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means the adapter found no row for that letter, and the list stays where it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        //取得集合数据
        List<PinYingResult.DataBean.CardListBean> cards = reply.getData().getCard_list();
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry_gl);
        // The cards are sorted in place before the adapter is built, so a letter's first row is
        // found in the shown order.
        Collections.sort(cards, pinyinComparator);
        adapter = new SortGlAdapter(context, cards, sortListView);
        sortListView.setAdapter(adapter);


    }



    private List<PinYingResult.DataBean.CardListBean> filledData(String[] date) {
        List<PinYingResult.DataBean.CardListBean> mSortList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            PinYingResult.DataBean.CardListBean sortModel = new PinYingResult.DataBean.CardListBean();
            sortModel.setName(date[i]);

            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setName(sortString.toUpperCase());
            } else {
                sortModel.setName("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){


        }
    }


    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.isLogin()){

            toKen = SharedData.getInstance().getString("token");
            requestLxr();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView; no LoginEvent reaches this fragment after it.
        EventBus.getDefault().unregister(this);
    }



}
