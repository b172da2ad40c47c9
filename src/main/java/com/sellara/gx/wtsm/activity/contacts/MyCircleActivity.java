/*
 * Pages through one user's timeline. requestCircle fetches page number page, flattens the days of
 * the reply into mList while flagging the first post of each day, and redraws the adapter with the
 * whole list. The scroll listener asks for the next page only while the last reply was full and no
 * request is running. The click listener opens either the photo pager, with the full paging state,
 * or the details of a single post.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.MyCircleAdapter;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.DateUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One user's circle ("user_id", with "name", "headUrl", "signature" for the header): the posts
 * by day, ten a page, the next page when the list is scrolled to its end. A post with pictures or
 * a video opens the photo pager, any other its details.
 */
public class MyCircleActivity extends BaseActivity {
    private RecyclerView recycler;
    private MyCircleAdapter mAdapter;
    private final ArrayList<MyCircleBean.ListsBean.ListBean> mList = new ArrayList<>();
    private String userId;
    /**
     * Page index sent to the server; it starts at 0 and is raised before each further request.
     */
    private int page = 0;
    /**
     * Count the server reported for the last page; 10 means a full page, so more may follow.
     */
    private int size = 0;
    /**
     * True from the start of a request until onFinished, so a second drag at the end cannot start
     * a parallel load.
     */
    private boolean loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_circle);
    }

    @Override
    protected void initView() {
        recycler = (RecyclerView) findViewById(R.id.my_circle_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCircleAdapter();
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setTitle(getIntent().getStringExtra("name"))
                .create();
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("user_id");
        ((TextView) findViewById(R.id.my_circle_name_tv)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.my_circle_signature_tv)).setText(getIntent().getStringExtra("signature"));
        Glide.with(this).load(getIntent().getStringExtra("headUrl")).placeholder(R.drawable.moren)
                .into((ImageView) findViewById(R.id.my_circle_head_img));
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                MyCircleBean.ListsBean.ListBean post = mList.get(position);
                // A post counts as media when it has a video URL or a non-empty list of small
                // pictures; a null list counts as none.
                boolean media = !TextUtils.isEmpty(post.getVideo_url())
                        || post.getSmall_pics() != null && !post.getSmall_pics().isEmpty();
                Intent intent;
                if (media) {
                    intent = new Intent(MyCircleActivity.this, PhotoDetailsActivity.class);
                    // The pager receives the whole list, the tapped index and the paging state,
                    // along with the user id.
                    intent.putExtra("page", page);
                    intent.putExtra("size", size);
                    intent.putExtra("user_id", userId);
                    intent.putParcelableArrayListExtra("data", mList);
                    intent.putExtra("position", position);
                } else {
                    intent = new Intent(MyCircleActivity.this, CircleDetailsActivity.class);
                    intent.putExtra("data", post);
                }
                startActivity(intent);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: the last reply held 7 posts, so size is 7 and no further page is
                // requested; with 10, a drag that cannot scroll any further down loads page + 1.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !loading && size == 10
                        && !recyclerView.canScrollVertically(1)) {
                    page++;
                    requestCircle();
                }
            }
        });
        requestCircle();
    }

    private void requestCircle() {
        // Cleared in onFinished, which runs after success, error and cancel alike.
        loading = true;
        RequestParams params = new RequestParams(Properties.formalUrl + Properties.timeline_ajax_list);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.addBodyParameter("user_id", userId);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResult<MyCircleBean> bResult = new Gson().fromJson(result, new TypeToken<BaseResult<MyCircleBean>>() {
                }.getType());
                // On a failure code the list stays as it was, and RequestFailedUtil handles the
                // code and message.
                if (!Properties.success_code.equals(bResult.getCode())) {
                    RequestFailedUtil.failedManage(MyCircleActivity.this, bResult.getCode(), bResult.getMessage());
                    return;
                }
                size = bResult.getData().getSize();
                for (MyCircleBean.ListsBean day : bResult.getData().getLists()) {
                    List<MyCircleBean.ListsBean.ListBean> posts = day.getList();
                    for (int i = 0; i < posts.size(); i++) {
                        // Only the first post of each day in the reply can start a day header, and
                        // not when it continues the day that ended the list. Because mList grows
                        // inside this loop, a later day in the same reply is compared with the
                        // previous day's last post.
                        posts.get(i).setFirst(i == 0 && !sameDayAsLast(posts.get(i)));
                        mList.add(posts.get(i));
                    }
                }
                // The adapter is cleared and refilled with the whole accumulated list rather than
                // with only the new page.
                mAdapter.clearData();
                mAdapter.addData(mList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading = false;
            }
        });
    }

    /** Whether the post is of the same day as the last one already listed (a day split by a page). */
    private boolean sameDayAsLast(MyCircleBean.ListsBean.ListBean post) {
        // With nothing listed yet, the post starts a new day.
        if (mList.isEmpty()) {
            return false;
        }
        try {
            // Both times are parsed in full and then compared by their yyyy-MM-dd text, so only
            // the calendar day matters, not the time.
            Date last = DateUtils.getDate(mList.get(mList.size() - 1).getCreate_date(), "yyyy-MM-dd HH:mm:ss");
            Date first = DateUtils.getDate(post.getCreate_date(), "yyyy-MM-dd HH:mm:ss");
            return DateUtils.getDateText(last, "yyyy-MM-dd").equals(DateUtils.getDateText(first, "yyyy-MM-dd"));
        } catch (java.text.ParseException e) {
            // An unparseable date counts as a different day, so the post gets a header.
            return false;
        }
    }
}
