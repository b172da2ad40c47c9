/*
 * Turns the first page of the user's own posts from timeline/ajax_list into one text line per
 * comment or like left by someone else, and shows those lines in a plain list. onCreateView builds
 * an empty adapter and asks once. setUserVisibleHint asks again each time the page turns visible,
 * but only once the adapter exists. Each successful reply replaces the whole list. Errors and
 * cancels are ignored, and a non-success code goes to RequestFailedUtil; in each of these cases
 * the rows already shown stay.
 */
package com.sellara.gx.wtsm.fragment.friendcircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle tab's "消息" page: what others did on my recent posts (timeline/ajax_list with my
 * user_id): who liked them and who commented what; "暂无消息" when nobody did.
 */
public class MessageFragment extends Fragment {
    private ListView messageLv;
    private ArrayAdapter<String> adapter;

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        messageLv = (ListView) view.findViewById(R.id.message_lv);
        // The empty text shows whenever the adapter has no rows: before the first reply, and when
        // every like and comment is the user's own.
        messageLv.setEmptyView(view.findViewById(R.id.message_empty_tv));
        // The adapter is backed by a growable ArrayList because ArrayAdapter.clear and addAll
        // change the list it holds, and a fixed-size list would throw
        // UnsupportedOperationException.
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        messageLv.setAdapter(adapter);
        requestMessages();
        return view;
    }

    /** Each time the page is shown it asks again, so that what others did since then shows. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run, while adapter is still null. Asking
        // then would reach adapter.clear in onSuccess with nothing to clear.
        if (isVisibleToUser && adapter != null) {
            requestMessages();
        }
    }

    private void requestMessages() {
        // The user's id is read once and made final so the callback can compare it with each
        // commenter's and liker's id.
        final String me = SharedData.getInstance().getString("user_id");
        RequestParams params = new RequestParams(Properties.formalUrl + Properties.timeline_ajax_list);
        // Only page "0" is asked for, so activity on older posts never shows here.
        params.addBodyParameter("page", "0");
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.addBodyParameter("user_id", me);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResult<MyCircleBean> bResult = new Gson().fromJson(result, new TypeToken<BaseResult<MyCircleBean>>() {
                }.getType());
                // On a non-success code the reply's code and message go to RequestFailedUtil, and
                // the return keeps the rows already shown.
                if (!Properties.success_code.equals(bResult.getCode())) {
                    RequestFailedUtil.failedManage(getActivity(), bResult.getCode(), bResult.getMessage());
                    return;
                }
                List<String> lines = new ArrayList<>();
                // The posts come grouped by day and are walked in reply order. Within each post,
                // its comment lines come before its like lines.
                for (MyCircleBean.ListsBean day : bResult.getData().getLists()) {
                    for (MyCircleBean.ListsBean.ListBean post : day.getList()) {
                        // A post with null or empty text is named "你的动态"; otherwise its text is
                        // quoted. For example, text "Hi" and a comment "nice" from Ann give "Ann
                        // 评论了“Hi”：nice".
                        String about = post.getMessage() == null || post.getMessage().isEmpty() ? "你的动态" : "“" + post.getMessage() + "”";
                        if (post.getComments() != null) {
                            for (MyCircleBean.ListsBean.ListBean.CommentsBean c : post.getComments()) {
                                // Entries whose id equals the user's own id are skipped, so the
                                // user's own activity on a post makes no line.
                                if (!me.equals(c.getId())) {
                                    lines.add(c.getUser_name() + " 评论了" + about + "：" + c.getComment_text());
                                }
                            }
                        }
                        // Like comments, the like list may be missing from the JSON, and a null
                        // list is skipped rather than looped.
                        if (post.getLike_users() != null) {
                            for (MyCircleBean.ListsBean.ListBean.LikeUsersBean l : post.getLike_users()) {
                                if (!me.equals(l.getId())) {
                                    lines.add(l.getName() + " 赞了" + about);
                                }
                            }
                        }
                    }
                }
                // The rows are cleared before the new lines are added, so asking again on each
                // visit replaces the list and never doubles it.
                adapter.clear();
                adapter.addAll(lines);
            }

            // Network failures are dropped silently, and the list keeps what the last good reply
            // gave.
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
}
