/*
 * Shows a home screen: a header with an ad banner, eight menu shortcuts, a search bar and scan/map
 * icons, above a three-column staggered grid of cards loaded page by page. onCreateView reads the
 * token and industry filter from SharedData, builds the views, then asks for the first card page
 * and the banner/menu data, and registers for login events. Card responses are appended to the
 * shared list_sm, whose index 0 is a blank title cell; initData then pushes the whole list into
 * the adapter. The page, backData, list_sm and cardIndex fields are shared by the pull-to-refresh
 * handler, the industry picker result, the card dialog and the login handler, and each of them
 * resets or advances the paging before calling requsetData.
 */
package com.sellara.gx.wtsm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.ArticlePromoteActivity;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.home.HangYeXuanZeActivity;
import com.sellara.gx.wtsm.activity.home.MapMyActivity;
import com.sellara.gx.wtsm.activity.home.MpZzActivity;
import com.sellara.gx.wtsm.activity.home.MyJiaPuActivity;
import com.sellara.gx.wtsm.activity.home.SearchInformationActivity;
import com.sellara.gx.wtsm.activity.mingpianjia.ScanCodeActivity;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.HomeAdapter;
import com.sellara.gx.wtsm.model.BannerResult;
import com.sellara.gx.wtsm.model.JiaoHuanErr;
import com.sellara.gx.wtsm.model.JiaoHuanResult;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.ui.GlideImageLoader;
import com.sellara.gx.wtsm.ui.dialog.CardShowDialog;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listens to banner taps and to every clickable header view. onClick also handles the card
 * dialog's button ids, because each CardShowDialog is built with this fragment as its listener.
 */
public class HomeFragment extends Fragment implements OnBannerListener, View.OnClickListener {
    private static final String TAG = "HomeFragment";
    /**
     * Captured in onCreateView and used by the network callbacks for toasts and intents.
     */
    private Context mContext;
    //顶部图片
    private Banner banner;
    /**
     * Header shortcut labels, filled from fixed menu_list positions 0 to 7 by initText.
     */
    private TextView mpzz_tv, wdmp_tv, wzzq_tv, jrhk_tv, wddp_tv, qymp_tv, wdfs_tv, wdjp_tv;
    private ImageView xiaoxi_im, sys_im;
    private NestedScrollView nScrollView;
    //Recycleview布局
    private View view;
    private RecyclerView rcv;
    /**
     * Banner picture URLs, cleared and rebuilt on every banner response so the order always
     * matches advertisements.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Kept from the last menu response so OnBannerClick can read the title and link of the tapped
     * slide.
     */
    private List<BannerResult.DataBean.AdvertisementsBean> advertisements;
    /**
     * Stays null until the first menu response. onClick checks this before using the web-view
     * shortcuts.
     */
    List<BannerResult.DataBean.MenuListBean> menu_list;
    /**
     * Created lazily by the first successful card response. The refresh and load-more handlers
     * send no request while it is still null.
     */
    private HomeAdapter adapter;
    /**
     * Inflated header added to the adapter, so the banner and menu scroll together with the grid.
     */
    private View headView;
    private LinearLayout searchLinear;
    /**
     * Prefix joined to the relative menu links for most shortcuts. The wddp shortcut uses
     * BaseActivity.Url instead.
     */
    private String url = "https://cards.example/index.php/wx";
    private PtrClassicFrameLayout ptrClassicLayout;
    /**
     * Zero-based page sent to the card list request. Load-more and the dialog's next button
     * increment it; pull-to-refresh, a new industry filter and a login reset it to 0.
     */
    private int page = 0;
    private boolean isRefreshUi = true;
    /**
     * Stays null unless a non-empty token was stored. It is sent with every request and reloaded
     * after login.
     */
    private String token;
    /**
     * Backing list for the grid and the card dialog. Index 0 holds an empty placeholder, and every
     * later page is appended after it.
     */
    private List<RenMaiResult.DataBean.ListsBean> list_sm = new ArrayList<>();
    /**
     * Industry filter sent as the "industrys" parameter. It starts from the stored preference and
     * is replaced by the picker's result.
     */
    private String backData = "";
    private AVLoadingIndicatorView avi;
    //卡片点具dialog和下表
    private CardShowDialog cDialog;
    /**
     * Index into list_sm of the card shown in the dialog. It equals the adapter's data position,
     * so the placeholder is never chosen.
     */
    private int cardIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from XML are not applied.
        view = inflater.inflate(R.layout.fragment_home, null);
        mContext = getContext();
        Log.e(TAG, "onCreateView:token " + SharedData.getInstance().getString("token"));
        // If the stored token is empty, token keeps its previous value, which is null on first
        // creation.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }

        // Must be looked up before initView, because initView calls avi.hide().
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        backData = SharedData.getInstance().getString("industry_select");//获取自己的行业类型
        // Runs before both requests so their callbacks find the header views, the grid and the
        // refresh layout already set up.
        initView();
        requsetData(page, backData, "", "");//请求数据

        requestBanner();//请求banner的数据

        // Lets onEventMainThread receive LoginEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(HomeFragment.this);
        return view;
    }

    /**
     * The first call creates the adapter and its header, click listener and layout. Later calls
     * clear the adapter and re-add the whole list, because list_sm already holds every page loaded
     * so far.
     */
    private void initData(final List<RenMaiResult.DataBean.ListsBean> list_sm) {
        if (adapter == null) {
            // Three columns, scrolling vertically.
            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv.setLayoutManager(layoutManager);
            adapter = new HomeAdapter();
            rcv.setAdapter(adapter);
            adapter.addData(list_sm);
            Log.e(TAG, "initData: " + list_sm.size());
            adapter.addHeaderView(headView);
            // Positions here index list_sm directly. Position 0 is the placeholder, so indices 1
            // and up are real cards.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("TAG", "" + rcv.getChildLayoutPosition(view));
                    // Data index 0 is the blank title cell, so a tap there opens the industry
                    // picker under request code 1 instead of a card.
                    if (position == 0) {
                        Intent intent = new Intent(mContext, HangYeXuanZeActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // Saved so the dialog's next button continues from the tapped card.
                        cardIndex = position;
                        // A new dialog is made for each tap. Passing the fragment routes its
                        // button clicks to onClick.
                        cDialog = new CardShowDialog(getActivity(), R.style.card_exchange_dialog, HomeFragment.this);
                        cDialog.show();
                        /**
                         * 根据条目获取数据，显示卡片
                         */
                        cDialog.setCardInformation(list_sm.get(position).getHeadimgurl(), list_sm.get(position).getName(), list_sm.get(position).getCompany(), list_sm.get(position).getPosition());

                    }
                }
            });

        } else {
            // Clears first, so the accumulated list is not added twice.
            adapter.clearData();
            adapter.addData(list_sm);
        }

    }

    /**
     * Only pageNo, data and the token are sent; keyword and building are accepted but not used. Results
     * are appended to list_sm rather than replacing it.
     */
    private void requsetData(int pageNo, String data, final String keyword, String building) {
        Log.e("GODGDB", String.valueOf(data));
        final String url = "https://cards.example/index.php/api/connection/ajax_cards_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("industrys", data);
        params.addBodyParameter("page", "" + pageNo);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // If this parse fails, the error is only printed and parsing continues below,
                    // where the second parse fails too and is caught by the outer catch.
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message = jObject.optString("message");
                    if ("0001".equals(code)) {

                    } else {
                        RequestFailedUtil.failedManage(mContext, code, message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only a completely empty body shows the no-more-data toast. A valid page with an
                // empty "lists" array simply re-renders the current list.
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        // Each nested-object value is treated as a page. If it lacks "lists",
                        // getJSONArray throws, and the catch below stops processing the remaining
                        // keys.
                        Iterator sIterator = jsonObject.keys();
                        while (sIterator.hasNext()) {
                            String key = (String) sIterator.next();

                            if (jsonObject.get(key) instanceof JSONObject) {    //二级嵌套
                                JSONObject object = new JSONObject(jsonObject.get(key).toString());
                                JSONArray jsonArray = object.getJSONArray("lists");
                                // The placeholder is added only while the list is empty, so it
                                // stays at index 0 across pages. For example, page 0 with 5 cards
                                // gives a size of 6, and page 1 with 5 more gives 11.
                                if (list_sm.size() < 1) {
                                    RenMaiResult.DataBean.ListsBean blank = new RenMaiResult.DataBean.ListsBean();
                                    list_sm.add(blank);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each field is read with a strict getter, so a missing or
                                    // mistyped field throws. Cards parsed before that point stay
                                    // in list_sm, but initData is skipped for this page.
                                    JSONObject cardJson = (JSONObject) jsonArray.opt(i);
                                    RenMaiResult.DataBean.ListsBean card = new RenMaiResult.DataBean.ListsBean();
                                    card.setId(cardJson.getString("id"));
                                    card.setName(cardJson.getString("name"));
                                    card.setCan_view(cardJson.getBoolean("can_view"));
                                    card.setExchange_status(cardJson.getInt("exchange_status"));
                                    card.setCompany(cardJson.getString("company"));
                                    card.setDepartment(cardJson.getString("department"));
                                    card.setIndustry(cardJson.getString("industry"));
                                    card.setPosition(cardJson.getString("position"));
                                    card.setHeadimgurl(cardJson.getString("headimgurl"));
                                    card.setUser_Id(cardJson.getString("user_id"));

                                    list_sm.add(card);
                                }
                                // Called once for each nested object that was parsed completely.
                                initData(list_sm);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(mContext, "没有更多数据了");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged. The list and page stay as they were.
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the pull-to-refresh header or load-more
                // footer always closes.
                ptrClassicLayout.refreshComplete();
            }
        });
    }

    /**
     * 根据resultCode得到选择的行业请求数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from tapping the placeholder cell. Only result code 2 with a "data"
        // extra counts as a chosen industry.
        if (requestCode == 1 && resultCode == 2) {
            String data_hang = data.getStringExtra("data");
            backData = data_hang;
            Log.e("TAGGG", String.valueOf(data_hang));
            if (list_sm.size() > 0) {
                list_sm.clear();
            }
            // A new filter starts the paging over from the first page.
            page = 0;
            requsetData(page, data_hang, "", "");//参数
            // The request is asynchronous, so list_sm is still empty here. The new cards reach the
            // adapter later through initData.
            adapter.addData(list_sm);
        }
    }

    /**
     * POSTs the token and parses the reply three times into BannerResult: once for the banner
     * slides, once to store menu_list, and once for the labels. Failures are silent, leaving the
     * banner empty and menu_list as it was.
     */
    private void requestBanner() {
        String url = "https://cards.example/index.php/api/index/menu_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                advertisements = gson.fromJson(result, BannerResult.class).getData().getAdvertisements();
                initBanner(advertisements);
                // Stored before initText, so the null check in onClick lets the shortcuts through
                // once the labels are shown.
                menu_list = gson.fromJson(result, BannerResult.class).getData().getMenu_list();
                initText(gson.fromJson(result, BannerResult.class).getData().getMenu_list());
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
     * Relies on the menu having at least eight entries, in a fixed order. onClick uses the same
     * indices, so index 0 is wdmp, 2 is wzzq, 4 is qymp, 5 is wdfs and 6 is wddp.
     */
    private void initText(List<BannerResult.DataBean.MenuListBean> menu_list) {
        wdmp_tv.setText(menu_list.get(0).getName());
        mpzz_tv.setText(menu_list.get(1).getName());
        wzzq_tv.setText(menu_list.get(2).getName());
        jrhk_tv.setText(menu_list.get(3).getName());
        qymp_tv.setText(menu_list.get(4).getName());
        wdfs_tv.setText(menu_list.get(5).getName());//微店粉丝
        wddp_tv.setText(menu_list.get(6).getName());
        wdjp_tv.setText(menu_list.get(7).getName());//我的家谱
    }

    /**
     * Rebuilds the picture list in advertisement order, then starts the carousel.
     */
    private void initBanner(List<BannerResult.DataBean.AdvertisementsBean> advertisements) {
        images.clear();
        for (int i = 0; i < advertisements.size(); i++) {
            images.add(advertisements.get(i).getPicture());
        }
        // Slides advance every 2000 ms. Image order matches advertisements, which OnBannerClick indexes by
        // position.
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(2000)
                .start();
        // Hides the loading indicator once the banner has content.
        avi.smoothToHide();
    }

    /**
     * Looks up the header views and the fragment's own views, then wires one click listener to all
     * of them. Menu labels and card data are filled in later by the network callbacks.
     */
    private void initView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_home, null, false);
        // The header was inflated without a parent, so full-width and wrap-content params are set
        // explicitly.
        headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchLinear = (LinearLayout) headView.findViewById(R.id.search_linear);
        banner = (Banner) headView.findViewById(R.id.banner_home);
        banner.setOnBannerListener(this);
        xiaoxi_im = (ImageView) headView.findViewById(R.id.xiaoxi_im);
        sys_im = (ImageView) headView.findViewById(R.id.saoyisao_im);
        xiaoxi_im.setOnClickListener(this);
        sys_im.setOnClickListener(this);

        mpzz_tv = (TextView) headView.findViewById(R.id.mpzz_tv);
        wdmp_tv = (TextView) headView.findViewById(R.id.wdmp_tv);
        wzzq_tv = (TextView) headView.findViewById(R.id.wzzq_tv);
        jrhk_tv = (TextView) headView.findViewById(R.id.jrhk_tv);
        // The grid lives in the fragment layout, not in the header.
        rcv = (RecyclerView) view.findViewById(R.id.rcv);

        wddp_tv = (TextView) headView.findViewById(R.id.wddp_tv);
        qymp_tv = (TextView) headView.findViewById(R.id.qymp_tv);//企业名片
        wdfs_tv = (TextView) headView.findViewById(R.id.wdfs_tv);//微店粉丝
        wdjp_tv = (TextView) headView.findViewById(R.id.wdjp_tv);//我的家谱

        mpzz_tv.setOnClickListener(this);
        wdmp_tv.setOnClickListener(this);
        wzzq_tv.setOnClickListener(this);
        wddp_tv.setOnClickListener(this);
        // Must be found before updateData, which installs the pull handlers on it.
        ptrClassicLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_classic_frame_layout);
        jrhk_tv.setOnClickListener(this);
        qymp_tv.setOnClickListener(this);
        wdfs_tv.setOnClickListener(this);
        wdjp_tv.setOnClickListener(this);
        searchLinear.setOnClickListener(this);
        avi.hide();
        // Runs last, once ptrClassicLayout is set.
        updateData();
    }

    /**
     * Installs the pull handlers. Pulling down or up is allowed only when the content can no
     * longer scroll that way. Each gesture waits 1000 ms before sending its request.
     */
    private void updateData() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);
        footer.setPadding(0, 0, 0, PtrLocalDisplay.dp2px(15));
        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            // The page advances before the request, so a failed load-more still
                            // moves on to the following page next time.
                            page++;
                            requsetData(page, backData, "", "");
                        }
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            // A refresh drops every loaded card and goes back to page 0 while
                            // keeping the current industry filter. The next response adds a fresh
                            // placeholder.
                            list_sm.clear();
                            page = 0;
                            requsetData(page, backData, "", "");
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halts the carousel timer while the fragment is not visible.
        banner.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(mContext, BannerStartWebViewActivity.class);
        // position indexes advertisements, which is in the same order as images.
        intent.putExtra("title", advertisements.get(position).getTitle())
                .putExtra("url", advertisements.get(position).getUrl());
        startActivity(intent);
    }

    /**
     * One dispatcher for the header shortcuts and the card dialog's buttons. The shared intent
     * built first is used by the web-view cases, while the other cases open their own activities.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, BannerStartWebViewActivity.class);
        // Until a menu response has arrived (or when its request failed) there are no entries, and
        // the web-view shortcuts do nothing.
        if (menu_list == null && (v.getId() == R.id.qymp_tv || v.getId() == R.id.wdmp_tv || v.getId() == R.id.wddp_tv
                || v.getId() == R.id.wzzq_tv || v.getId() == R.id.wdfs_tv)) {
            return;
        }
        switch (v.getId()) {
            case R.id.mpzz_tv:
                Intent intent_making = new Intent(mContext, MpZzActivity.class);
                startActivity(intent_making);
                break;
            case R.id.qymp_tv:
                // The menu entry's relative link is appended to the url field. The title comes
                // from the same entry.
                intent.putExtra("url", url + menu_list.get(4).getUrl())
                        .putExtra("title", menu_list.get(4).getName());
                startActivity(intent);
                break;
            case R.id.wdmp_tv:
                intent.putExtra("url", url + menu_list.get(0).getUrl())
                        .putExtra("title", menu_list.get(0).getName())
                        .putExtra("card_id", "");
                startActivity(intent);
                break;

            case R.id.jrhk_tv:
                Intent intent_article = new Intent(mContext, ArticlePromoteActivity.class);
                startActivity(intent_article);
                break;
            case R.id.wddp_tv:
                // This shortcut joins its link to BaseActivity.Url, not to the url field.
                intent.putExtra("url", BaseActivity.Url + menu_list.get(6).getUrl())
                        .putExtra("title", menu_list.get(6).getName());
                startActivity(intent);
                break;
            case R.id.wzzq_tv:
                intent.putExtra("url", url + menu_list.get(2).getUrl())
                        .putExtra("title", menu_list.get(2).getName());
                startActivity(intent);
                break;
            case R.id.wdfs_tv:
                Log.e("url", url + menu_list.get(5).getUrl());
                intent.putExtra("url", url + menu_list.get(5).getUrl())
                        .putExtra("title", menu_list.get(5).getName());
                startActivity(intent);
                break;

            //导航栏我的家谱
            case R.id.wdjp_tv:
                Intent intent_pedigree = new Intent(mContext, MyJiaPuActivity.class);
                startActivity(intent_pedigree);
                break;

            case R.id.xiaoxi_im:
                Intent intent_xiaoxi = new Intent(mContext, MapMyActivity.class);
                startActivity(intent_xiaoxi);
                break;

            //搜索框的条目
            case R.id.search_linear:
                Intent intent_search = new Intent(mContext, SearchInformationActivity.class);
                startActivity(intent_search);
                break;
            /**
             * 扫一扫的点具事件
             */
            case R.id.saoyisao_im:
                Intent intent_chek = new Intent(mContext, ScanCodeActivity.class);
                startActivity(intent_chek);
                break;
            /**
             * 下面是卡片点具事件
             */
            case R.id.card_next_btn:
                // Advances to the following card. With 11 entries and cardIndex 9, the index
                // becomes 10, which is the last one, so the following page is requested as that
                // card shows. Pressing again gives 11, which is not below 11, so the toast shows
                // and the index goes back to 10.
                cardIndex = cardIndex + 1;
                if (cardIndex < list_sm.size()) {
                    // The current dialog is closed and replaced with a new one showing the next
                    // card.
                    cDialog.dismiss();
                    cDialog = new CardShowDialog(getActivity(), R.style.card_exchange_dialog, this);
                    cDialog.show();
                    Log.e(TAG, "onItemClick: " + list_sm.get(cardIndex).getHeadimgurl());

                    if (cardIndex == list_sm.size() - 1) {
                        page = page + 1;
                        requsetData(page, backData, "", "");
                    }
                    cDialog.setCardInformation(list_sm.get(cardIndex).getHeadimgurl(), list_sm.get(cardIndex).getName(), list_sm.get(cardIndex).getCompany(), list_sm.get(cardIndex).getPosition());
                    // Scrolls the grid toward the card now shown in the dialog.
                    rcv.smoothScrollToPosition(cardIndex);
                } else {
                    ToastUtil.show(mContext, "正在加载中···");
                    cardIndex = cardIndex - 1;
                }
                break;
            case R.id.card_exchange_btn:
                // Closes the dialog before sending the exchange request for the shown card's id.
                cDialog.dismiss();
                jiaohuanmingpian(list_sm.get(cardIndex).getId());
                break;
            case R.id.card_head_img:
                cDialog.dismiss();
                // Opens the card owner's page, identified by the card's user id rather than its
                // card id.
                startActivity(new Intent(getContext(), BannerStartWebViewActivity.class)
                        .putExtra("url", BaseActivity.Urlwx + "/public/show")
                        .putExtra("title", "微网信息")
                        .putExtra("card_id", list_sm.get(cardIndex).getUser_Id()));
                break;
        }
    }


    /**
     * 交换名片 ajax_exchange     POST card_id token
     */
    public void jiaohuanmingpian(String id) {
        final String url = BaseActivity.Url + "/card/ajax_exchange";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("card_id", id);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Log.e("TOKEN", result);
                if (gson.fromJson(result, JiaoHuanErr.class).getStatus() == 1) {
                    ToastUtil.show(getContext(), "交换微网申请成功，请耐心等待回应");
                } else {
                    ToastUtil.show(getContext(), "交换微网失败," + gson.fromJson(result, JiaoHuanResult.class).getMessage());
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

    public void setisRefreshUi() {
        this.isRefreshUi = true;
    }

    //登录完成之后的刷新事件
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // After login, the token is reloaded and both the card list and the banner/menu are
        // requested again; the list starts over from page 0, keeping the industry filter.
        if (event.isLogin()) {
            token = SharedData.getInstance().getString("token");
            list_sm.clear();
            page = 0;
            requsetData(page, backData, "", "");
            requestBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //订阅事件要记得注销.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives every item left, right and bottom gaps of space pixels, and adds a top gap only to the
     * child at position 0. For example, with space 10 each cell gets 10 px on three sides, and
     * item 0 also gets 10 px on top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
