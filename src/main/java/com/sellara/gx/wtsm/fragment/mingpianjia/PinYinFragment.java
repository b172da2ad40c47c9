/*
 * Fetches the cards the user holds from cardbox/index2, tags each card with the pinyin letter of
 * its name, sorts them and shows them with a letter side bar that jumps through the list. A
 * request goes out when the view is made, when the fragment is shown again after being hidden, and
 * on any LoginEvent whose login flag is set. Each good reply builds a new sorted list and a new
 * SortAdapter over it. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroy.
 */
package com.sellara.gx.wtsm.fragment.mingpianjia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.mingpianjia.HyXxActivity;
import com.sellara.gx.wtsm.adapter.SortAdapter;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.provinceselector.PinyinComparator;
import com.sellara.gx.wtsm.ui.provinceselector.SideBar;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The card box's first tab: the cards the user holds, sorted by the pinyin of their names, with a
 * letter side bar. The reply is kept as "py" (the contacts screen marks the numbers found there).
 * A card opens its details.
 */
public class PinYinFragment extends Fragment {
    private View view;
    private SwipeMenuListView sortListView;
    private SortAdapter adapter;
    /**
     * This is the same list object that was sorted and handed to the adapter, so a tapped row's
     * position indexes straight into it.
     */
    private List<PinYingResult.DataBean.CardListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pinyin, container, false);
        sortListView = (SwipeMenuListView) view.findViewById(R.id.country_lvcountry);
        ((SideBar) view.findViewById(R.id.sidrbar)).setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Before the first reply the adapter is null and the result is -1. A result of -1
                // leaves the list where it is.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The card at the tapped position is sent to the detail screen as JSON under
                // "user_hy".
                startActivity(new Intent(getContext(), HyXxActivity.class).putExtra("user_hy", new Gson().toJson(list.get(position))));
            }
        });
        // Only once, as the view may be made again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        request();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment refreshes each time it is shown again, so cards gained since the last reply
        // appear.
        if (!hidden) {
            request();
        }
    }

    private void request() {
        // Only the token is sent; the server works out whose cards to return from it.
        RequestParams params = new RequestParams(BaseActivity.Url + "/cardbox/index2");
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PinYingResult reply = new Gson().fromJson(result, PinYingResult.class);
                // A reply without data returns before anything is stored or replaced, so "py", the
                // list and the adapter all keep the previous reply.
                if (reply.getData() == null) {
                    return;
                }
                // The raw JSON string is stored, not the parsed object.
                SharedData.getInstance().set("py", result);
                list = reply.getData().getCard_list();
                for (PinYingResult.DataBean.CardListBean card : list) {
                    // Each card's sort letter must be set before sorting, because PinyinComparator
                    // orders the cards by it.
                    card.setSortLetters(PinyinComparator.letter(card.getName()));
                }
                // The list is sorted in place before the adapter is built, so row positions,
                // side-bar sections and list indexes all agree.
                Collections.sort(list, new PinyinComparator());
                // A fresh adapter replaces the old one on each reply, and the list view itself is
                // passed in as well.
                adapter = new SortAdapter(getContext(), list, sortListView);
                sortListView.setAdapter(adapter);
            }

            // Failures are ignored, and the list shown so far stays.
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
     * No threadMode is given, so EventBus 3 calls this on the thread that posts the event. The
     * request it starts runs asynchronously either way.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.isLogin()) {
            request();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
