/*
 * Searches cards by keyword as the user types, pages through the results, and lets the user
 * request a card exchange from a result. A self-reposting Handler runnable debounces typing
 * through key_runCount. requsetSreach then fetches a page into mList, and setSearchData records
 * the keyword in the comma-joined history preference and rebuilds the result adapter from mList.
 * Pull-down reloads page 0 and pull-up loads the next page, both through the same request. Tapping
 * a result asks for confirmation in a dialog and then calls exChangeCard with that item's id, and
 * clearing the box swaps the results for the stored history.
 */
package com.sellara.gx.wtsm.activity.home;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.HistoryRecordAdapter;
import com.sellara.gx.wtsm.adapter.SearchRecyclerAdapter;
import com.sellara.gx.wtsm.model.JiaoHuanErr;
import com.sellara.gx.wtsm.model.JiaoHuanResult;
import com.sellara.gx.wtsm.model.SearchBean;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.view.FlowTagLayout;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchInformationActivity extends BaseActivity {
    private static final String TAG = "SearchInActivity";

    private ImageButton backImgbtn;
    private EditText searchEdit;
    private TextView confirmTv;
    private FlowTagLayout hotFlow;
    private RecyclerView searchRecycler;
    private HistoryRecordAdapter historyAdapter;
    private RecyclerView searchHistoryRecycler;
    private List<String> historyList;
    private List<String> hotTags;
    private String historyStr;
    private RelativeLayout historyRecordRelative;
    private TextView clearTv;
    private SearchRecyclerAdapter mAdapter;
    private PtrClassicFrameLayout ptrClassicFrame;
    /**
     * Debounce counter: -1 is idle, 0 means the text just changed, and each runnable tick adds
     * one; reaching 2 fires a search. E.g. a keystroke 0.3 s before a tick gives 1 at that tick
     * and 2 at the next, so the search runs 1.3 s after typing; any keystroke in between resets it
     * to 0.
     */
    private int key_runCount = -1;
    /**
     * All results loaded so far for the current keyword. Page 0 replaces it, later pages append,
     * and the adapter is always refilled from the whole list.
     */
    private List<SearchBean.ListsBean> mList;
    /**
     * Zero-based page index sent with each request; pull-up increments it, while a new keyword or
     * pull-down resets it to 0.
     */
    private int page = 0;
    private Handler handler = new Handler();
    // Polls once a second; a search runs about two ticks after the last text change
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An idle counter skips the check, but the runnable still reposts itself every second
            // until onDestroy removes it.
            if (key_runCount > -1) {
                key_runCount++;
                if (key_runCount > 1) {
                    // a new keyword starts at page 0, which replaces the results of the last one
                    page = 0;
                    requsetSreach(searchEdit.getText().toString());
                    // Back to idle, so the same keyword is not searched again on the next tick.
                    key_runCount = -1;
                }
            }
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    protected void initView() {
        backImgbtn = (ImageButton) findViewById(R.id.search_back_imgbtn);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        searchRecycler = (RecyclerView) findViewById(R.id.search_recycler);
        searchHistoryRecycler = (RecyclerView) findViewById(R.id.search_history_recycler);
        hotFlow = (FlowTagLayout) findViewById(R.id.search_flow);
        historyRecordRelative = (RelativeLayout) findViewById(R.id.history_record_relative);
        clearTv = (TextView) findViewById(R.id.clear_tv);
        ptrClassicFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wipes both the stored history and the in-memory copy that setSearchData appends
                // to. The on-screen list is cleared and hidden only if a history adapter was ever
                // created.
                SharedData.getInstance().set("historical_record", "");
                historyStr = "";
                if (historyAdapter != null) {
                    historyAdapter.clearData();
                    historyAdapter.notifyDataSetChanged();
                    historyRecordRelative.setVisibility(View.GONE);
                }
            }
        });
        backImgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text restarts the debounce, while an empty box cancels a pending
                // search and shows history instead of results.
                if (charSequence.length() > 0) {
                    key_runCount = 0;
                } else {
                    key_runCount = -1;
                    searchRecycler.setVisibility(View.GONE);
                    ptrClassicFrame.setVisibility(View.GONE);
                    historyRecordRelative.setVisibility(View.VISIBLE);
                    searchHistoryRecycler.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        setRefresh();
        // Starts the one-second polling loop that drives the debounced search.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_information);
    }

    @Override
    public void initData() {
        addTagList();
    }

    /**
     * Loads the stored history, splits it on commas into historyList and shows it; with no stored
     * history both history views are hidden. E.g. "学校,网络" gives two rows, and a keyword that
     * itself contains a comma comes back as separate rows.
     */
    public void addTagList() {
        hotTags = new ArrayList<>();
        hotTags.add("学校");
        hotTags.add("网络");
        hotTags.add("服务");
        hotTags.add("医药");
        hotTags.add("建材");

        // A repeat call empties historyList first, so it holds only the entries parsed below.
        if (historyList == null) {
            historyList = new ArrayList<>();
        } else {
            historyList.clear();
        }
        historyStr = SharedData.getInstance().getString("historical_record");
        if (!TextUtils.isEmpty(historyStr)) {
            historyRecordRelative.setVisibility(View.VISIBLE);
            searchHistoryRecycler.setVisibility(View.VISIBLE);
            String[] hs = historyStr.split(",");
            for (String s : hs) {
                historyList.add(s);
            }
            // The adapter and its click listener are made once. A tapped entry is put into the
            // search box, which fires the TextWatcher and so a debounced search for that entry.
            if (historyAdapter == null) {
                historyAdapter = new HistoryRecordAdapter();
                historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        searchEdit.setText(historyList.get(position));
                    }
                });
                searchHistoryRecycler.setAdapter(historyAdapter);
                searchHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
            }
            historyAdapter.addData(historyList);
        } else {
            historyRecordRelative.setVisibility(View.GONE);
            searchHistoryRecycler.setVisibility(View.GONE);
        }

    }


    /**
     * Fetches one page for text using the current page value. On code "0001" the data object is
     * parsed with Gson into SearchBean, its lists are added to mList, and setSearchData redraws.
     * Other codes show the server message, a malformed response is only printed, and a network
     * error shows a toast.
     */
    public void requsetSreach(String text) {
        String url = Properties.formalUrl + "/" + Properties.connection_ajax_cards_list;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("keywords", text);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess: " + result);
                JSONObject node = null;
                try {
                    node = new JSONObject(result);
                    String code = node.optString("code");
                    // Only this code counts as success. The list is created on the first response,
                    // emptied on page 0 and otherwise appended to, so later pages accumulate.
                    if ("0001".equals(code)) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        } else if (page == 0) {
                            mList.clear();
                        }
                        JSONObject data = node.getJSONObject("data");
                        Gson gson = new Gson();
                        SearchBean sBean = gson.fromJson(data.toString(),
                                SearchBean.class);
                        mList.addAll(sBean.getLists());
                        setSearchData(sBean.getSize());
                    } else {
                        ToastUtil.show(SearchInformationActivity.this, node.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(SearchInformationActivity.this, "连接失败");
                Log.e(TAG, "onError: " + ex.getMessage());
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
     * POSTs an exchange request for the card id. The response is read as JiaoHuanErr, and a
     * message of exactly "success" shows the pending-request toast; otherwise it is read again as
     * JiaoHuanResult to show its message. The error and cancel callbacks are empty, so a network
     * failure shows nothing.
     */
    public void exChangeCard(String id) {
        Log.e("list", id);
        String url = Properties.formalUrl + Properties.card_ajax_exchange;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));

        params.addBodyParameter("card_id", id);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Log.e("TOKEN", result);
                if (gson.fromJson(result, JiaoHuanErr.class).getMessage().equals("success")) {
                    ToastUtil.show(SearchInformationActivity.this, "交换微网申请成功，请耐心等待回应");
                } else {
                    ToastUtil.show(SearchInformationActivity.this, "交换微网失败," + gson.fromJson(result, JiaoHuanResult.class).getMessage());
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

    /**
     * Handles a parsed page. A size of 0, on any page, shows the no-results toast and hides the
     * results. Otherwise it records the keyword in history, switches from history to results and
     * refills the adapter from mList.
     */
    private void setSearchData(int size) {
        if (size == 0) {
            ToastUtil.show(SearchInformationActivity.this, "没有搜索到相关内容");
            searchRecycler.setVisibility(View.GONE);
            ptrClassicFrame.setVisibility(View.GONE);
        } else {
            // Adds the keyword now in the box, read at response time, unless it already matches an
            // entry exactly. E.g. history "学校,网络" plus 服务 becomes "学校,网络,服务", while 网络 leaves it
            // unchanged. Only the stored string changes; the history list on screen is not updated
            // here.
            if (!TextUtils.isEmpty(historyStr)) {
                String[] historyStrs = historyStr.split(",");
                boolean isExist = false;
                for (String mStr : historyStrs) {
                    if (mStr.equals(searchEdit.getText().toString())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    historyStr = historyStr + "," + searchEdit.getText().toString();
                    SharedData.getInstance().set("historical_record", historyStr);

                }
            } else {
                historyStr = searchEdit.getText().toString();
                SharedData.getInstance().set("historical_record", historyStr);
            }
            searchRecycler.setVisibility(View.VISIBLE);
            ptrClassicFrame.setVisibility(View.VISIBLE);
            historyRecordRelative.setVisibility(View.GONE);
            searchHistoryRecycler.setVisibility(View.GONE);
            // The result adapter and its tap handler are made once. Later calls clear it and
            // re-add the whole of mList, which is how appended pages appear below earlier ones.
            if (mAdapter == null) {
                mAdapter = new SearchRecyclerAdapter();
                mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        new CommomDialog(SearchInformationActivity.this, R.style.dialog, "是否交换微网？",
                                new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // The position indexes mList, which matches the adapter
                                        // because both are filled from the same list; the dialog
                                        // is dismissed here only on confirm.
                                        if (confirm) {
                                            exChangeCard(mList.get(position).getId());
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("提示").show();
                    }
                });
                searchRecycler.setAdapter(mAdapter);
            } else {
                mAdapter.clearData();
            }

            mAdapter.addData(mList);
        }
    }

    /**
     * Wires the pull gestures. Each is allowed only when the content is at its top or bottom edge,
     * and each does nothing until a first search has created mAdapter.
     */
    public void setRefresh() {
        ptrClassicFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Posted with no delay: the footer is closed first, then the next page is
                // requested and will be appended to mList.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrame.refreshComplete();
                        if (mAdapter != null) {
                            page++;
                            requsetSreach(searchEdit.getText().toString());
                        }
                    }
                }, 0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the shown results and reloads page 0, whose response empties mList before
                // refilling it.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.clearData();
                            page = 0;
                            requsetSreach(searchEdit.getText().toString());
                            ptrClassicFrame.refreshComplete();
                        }
                    }
                }, 0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting runnable, which would otherwise keep running every second after
        // the activity is gone.
        handler.removeCallbacks(runnable);
    }
}
