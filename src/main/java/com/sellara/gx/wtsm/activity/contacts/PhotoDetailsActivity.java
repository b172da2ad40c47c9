/*
 * Shows a user's circle posts as a horizontally paged, full-screen viewer, one page per picture or
 * video, with overlays for time, photo counter, text and like and comment counts. initData
 * receives the posts from the calling screen and setList flattens them into pdList, which feeds
 * the adapter. A scroll listener keeps currentItem on the settled page, refreshes the overlays,
 * and starts that page's video on one shared player. Near the end of the list it asks the server
 * for the next page, appends the posts to mList and rebuilds pdList from the whole list. EventBus
 * registration in initView is undone in onDestroy.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseViewHolder;
import com.sellara.gx.wtsm.adapter.PhotoDetailsAdapter;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.model.PhotoDetailsBean;
import com.sellara.gx.wtsm.model.eventbean.CircleEvent;
import com.sellara.gx.wtsm.ui.video.TCVideoView;
import com.sellara.gx.wtsm.utils.DateUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoDetailsActivity extends BaseActivity {

    private final String TAG = PhotoDetailsActivity.class.getSimpleName();
    private RecyclerView mRecycler;
    private PhotoDetailsAdapter mAdapter;
    private LinearLayoutManager llManager;
    /**
     * Index into pdList of the page on screen. It is set from the "position" extra in initData and
     * from the first visible item once scrolling stops.
     */
    private int currentItem;
    /**
     * Index into mList of the post the caller opened, taken from the "position" extra.
     */
    private int currentIndex;
    /**
     * One player is shared by every video page, so starting a video on a new page moves playback
     * away from the previous one.
     */
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Lets onScrolled start the opening video only once, on the first layout pass where that page
     * fills the screen.
     */
    private boolean isFirst = true;
    private LinearLayout topLl;
    private LinearLayout bottomLl;
    private ImageView leftImg;
    private TextView timeTv;
    private TextView photoCountTv;
    private TextView contentTv;
    private TextView isLikeTv;
    private TextView commentTv;
    private TextView likeCountTv;
    private TextView commentCountTv;

    private Gson mGson;
    /**
     * Posts as received; each pdList entry points back into this list through its position.
     */
    private List<MyCircleBean.ListsBean.ListBean> mList;
    /**
     * Flattened pages shown by the adapter, rebuilt by setList from mList.
     */
    private List<PhotoDetailsBean> pdList;
    private int page = 0;
    private String user_id;
    /**
     * Cleared when a request for more posts is sent, and set again when its reply is done.
     */
    private boolean isLoad = true;
    /**
     * Number of items in the last reply, the caller's until a reply arrives here.
     */
    private int size;

    @Override
    public void initTitle() {

    }

    /**
     * The like, comment, like-count and comment-count views all open the details screen for the
     * post behind the current page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_count_tv:
                startCircleDetailsActivity();
                break;
            case R.id.is_like_tv:
            case R.id.comment_tv:
            case R.id.like_count_tv:
                startCircleDetailsActivity();
                break;
            default:
                break;
        }
    }

    /**
     * currentItem selects the page in pdList, and that page's position selects its post in mList.
     * For example, page 4 that shows the second picture of post 2 opens post 2, passed as a
     * parcelable under "data".
     */
    private void startCircleDetailsActivity() {
        Intent intent = new Intent(this, CircleDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("data", mList.get(pdList.get(currentItem).getPosition()));
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroy, so the subscriber lives as long as the
        // activity.
        EventBus.getDefault().register(this);
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        mGson = new Gson();

        mRecycler = (RecyclerView) findViewById(R.id.photo_details_recycler);
        topLl = (LinearLayout) findViewById(R.id.top_ll);
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        leftImg = (ImageView) findViewById(R.id.left_img);
        timeTv = (TextView) findViewById(R.id.time_tv);
        photoCountTv = (TextView) findViewById(R.id.photo_count_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        isLikeTv = (TextView) findViewById(R.id.is_like_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        likeCountTv = (TextView) findViewById(R.id.like_count_tv);
        commentCountTv = (TextView) findViewById(R.id.comment_count_tv);

        isLikeTv.setOnClickListener(this);
        commentTv.setOnClickListener(this);
        likeCountTv.setOnClickListener(this);
        commentCountTv.setOnClickListener(this);

        llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(llManager);
        // The snap helper settles the list on exactly one page per swipe. The idle handler relies
        // on this when it treats the first visible item as the current page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecycler);

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // onScrolled also fires on layout after scrollToPosition in initData, not only on user
        // scrolling. This lets the opening page's video start without a swipe.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e(TAG, "onScrolled: dddfafa");
                super.onScrolled(recyclerView, dx, dy);
                final int firstVisiblePosition = llManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = llManager.findLastVisibleItemPosition();
                // start the video of the initially shown item once it is fully laid out
                if (firstVisiblePosition == lastVisibleItemPosition && firstVisiblePosition == currentItem) {
                    if (isFirst && pdList.get(currentItem).getVideoUrl() != null) {
                        isFirst = false;
                        BaseViewHolder mHolder = (BaseViewHolder) mRecycler.findViewHolderForAdapterPosition(currentItem);
                        if (mHolder != null) {
                            TCVideoView videoView = (TCVideoView) mHolder.getView(R.id.video_view);
                            setStartPlay(videoView, Properties.imgUrl + pdList.get(currentItem).getVideoUrl());
                        }
                    }
                }

            }
        });

        // All per-page work happens once scrolling stops. Dragging only hides the overlays.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(TAG, "onScrollStateChanged: recyclerview已经停止滚动");
                        final int firstVisiblePosition = llManager.findFirstVisibleItemPosition();
                        // From here on currentItem follows the settled page, so the click handlers
                        // open the post now on screen.
                        currentItem = firstVisiblePosition;

                        //todo 当滑动到number倒数第二个位置的时候，刷新后台数据
                        if (firstVisiblePosition == (pdList.size()-2) && size==10 && isLoad) {
                            isLoad = false;
                            page = page + 1;
                            requsetMyCircle();
                        }

                        timeTv.setText(pdList.get(firstVisiblePosition).getTime());
                        if (!TextUtils.isEmpty(pdList.get(firstVisiblePosition).getPhotoPieces())) {
                            photoCountTv.setVisibility(View.VISIBLE);
                            photoCountTv.setText(pdList.get(firstVisiblePosition).getPhotoPieces());
                        } else {
                            photoCountTv.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(pdList.get(firstVisiblePosition).getContent())) {
                            contentTv.setVisibility(View.VISIBLE);
                            contentTv.setText(pdList.get(firstVisiblePosition).getContent());
                        } else {
                            contentTv.setVisibility(View.GONE);
                        }
                        likeCountTv.setText(pdList.get(firstVisiblePosition).getLikeCount());
                        commentCountTv.setText(pdList.get(firstVisiblePosition).getCommentCount());
                        Log.e(TAG, "onScrollStateChanged: " + pdList.get(firstVisiblePosition).getVideoUrl());
                        // Only pages that carry a video URL touch the player; the holder may be
                        // null if the page is not bound yet, and then nothing plays.
                        if (pdList.get(firstVisiblePosition).getVideoUrl() != null) {
                            BaseViewHolder mHolder = (BaseViewHolder) mRecycler.findViewHolderForAdapterPosition(firstVisiblePosition);
                            if (mHolder != null) {
                                TCVideoView videoView = (TCVideoView) mHolder.getView(R.id.video_view);
                                setStartPlay(videoView, Properties.imgUrl + pdList.get(firstVisiblePosition).getVideoUrl());
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(TAG, "onScrollStateChanged: +recyclerview正在被拖拽");
                        // Any drag hides both overlays, whatever their state; they come back only
                        // through setTopllAnima or setBottomAnima.
                        setSliding();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(TAG, "onScrollStateChanged: +recyclerview正在依靠惯性滚动");
                        break;
                }
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_photo_details);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        pdList = new ArrayList<>();
        // page and size come from the caller so that loading more continues from the page the
        // caller had already fetched. They stay 0 when the extras are missing.
        page = getIntent().getIntExtra("page", page);
        size = getIntent().getIntExtra("size", size);
        user_id = getIntent().getStringExtra("user_id");
        // mList is replaced by the caller's list, so the empty list created above is used only if
        // that line is never reached.
        mList = getIntent().getParcelableArrayListExtra("data");
        // Must run after mList is set and before the adapter gets pdList, because setList fills
        // pdList from mList.
        setList();

        if (mAdapter == null) {
            mAdapter = new PhotoDetailsAdapter();
            mRecycler.setAdapter(mAdapter);
        }

        Log.e("photoddd", "initData: " + pdList.size());
        mAdapter.addData(pdList);
        mAdapter.setPdActivity(this);

        // The loop picks the first page whose post index matches, so a multi-picture post opens on
        // its first picture. If nothing matches, currentItem stays 0 and the overlay texts stay
        // unset.
        currentIndex = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < pdList.size(); i++) {
            if (currentIndex == pdList.get(i).getPosition()) {
                llManager.scrollToPosition(i);
                currentItem = i;
                timeTv.setText(pdList.get(i).getTime());
                if (!TextUtils.isEmpty(pdList.get(i).getPhotoPieces())) {
                    photoCountTv.setVisibility(View.VISIBLE);
                    photoCountTv.setText(pdList.get(i).getPhotoPieces());
                } else {
                    photoCountTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pdList.get(i).getContent())) {
                    contentTv.setVisibility(View.VISIBLE);
                    contentTv.setText(pdList.get(i).getContent());
                } else {
                    contentTv.setVisibility(View.GONE);
                }
                likeCountTv.setText(pdList.get(i).getLikeCount());
                commentCountTv.setText(pdList.get(i).getCommentCount());
                break;
            }
        }


    }

    /**
     * Turns posts into pages and appends them to pdList, so callers clear pdList first when
     * rebuilding. A post with a non-empty video URL gives one "video" page. Otherwise each small
     * picture gives an "image" page. A post with neither gives no page. Comment and like counts
     * are stored as text and left empty when zero, so the overlay shows nothing rather than 0.
     */
    public void setList() {
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getVideo_url() != null && !TextUtils.isEmpty(mList.get(i).getVideo_url())) {
                    PhotoDetailsBean bean = new PhotoDetailsBean();
                    bean.setVideoUrl(mList.get(i).getVideo_url());
                    // A video page uses the post's first small picture, if there is one, as its
                    // cover image.
                    if (mList.get(i).getSmall_pics() != null && mList.get(i).getSmall_pics().size() > 0) {
                        bean.setImgUrl(mList.get(i).getSmall_pics().get(0));
                    }
                    bean.setId(mList.get(i).getMessage_id());
                    bean.setType("video");
                    bean.setTime(mList.get(i).getCreate_date());
                    bean.setPosition(i);
                    if (mList.get(i).getComments() != null && mList.get(i).getComments().size() > 0) {
                        bean.setCommentCount("" + mList.get(i).getComments().size());
                    } else {
                        bean.setCommentCount("");
                    }
                    if (mList.get(i).getLike_users() != null && mList.get(i).getLike_users().size() > 0) {
                        bean.setLikeCount("" + mList.get(i).getLike_users().size());
                    } else {
                        bean.setLikeCount("");
                    }
                    bean.setContent(mList.get(i).getMessage());
                    pdList.add(bean);
                } else if (mList.get(i).getSmall_pics() != null && mList.get(i).getSmall_pics().size() > 0) {
                    for (int j = 0; j < mList.get(i).getSmall_pics().size(); j++) {
                        // Picture entries equal to "Camera" are skipped and get no page.
                        if (!"Camera".equals(mList.get(i).getSmall_pics().get(j))) {
                            PhotoDetailsBean bean = new PhotoDetailsBean();
                            bean.setImgUrl(mList.get(i).getSmall_pics().get(j));
                            bean.setId(mList.get(i).getMessage_id());
                            bean.setPosition(i);
                            // The counter is set only for posts with more than one picture entry.
                            // For three entries it gives "1/3", "2/3" and "3/3"; the denominator
                            // counts every entry in the list.
                            if (mList.get(i).getSmall_pics().size() > 1) {
                                bean.setPhotoPieces((j + 1) + "/" + mList.get(i).getSmall_pics().size());
                            } else {
                                bean.setPhotoPieces("");
                            }

                            bean.setType("image");
                            bean.setTime(mList.get(i).getCreate_date());

                            if (mList.get(i).getComments() != null && mList.get(i).getComments().size() > 0) {
                                bean.setCommentCount("" + mList.get(i).getComments().size());
                            } else {
                                bean.setCommentCount("");
                            }
                            if (mList.get(i).getLike_users() != null && mList.get(i).getLike_users().size() > 0) {
                                bean.setLikeCount("" + mList.get(i).getLike_users().size());
                            } else {
                                bean.setLikeCount("");
                            }
                            bean.setContent(mList.get(i).getMessage());
                            pdList.add(bean);
                        }
                    }

                }
            }
        }
    }

    /**
     * 顶部ll动画
     */
    public void setTopllAnima() {
        // Acts as a toggle. A hidden bar is made visible at once and slides in from 100 px above
        // over 500 ms. A visible bar slides up and is set to GONE only when the animation ends. A
        // second call during that slide still sees VISIBLE and starts another slide-out.
        if (topLl.getVisibility() == View.GONE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(topLl, "translationY", -100f, 0f);
            anim.setDuration(500).start();
            topLl.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(topLl, "translationY", 0f, -100f);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topLl.setVisibility(View.GONE);
                }
            });
            anim.setDuration(500).start();
        }
    }

    /**
     * 底部ll动画
     */
    public void setBottomAnima() {
        // Mirrors setTopllAnima for the bottom bar, sliding 100 px downward instead of upward.
        if (bottomLl.getVisibility() == View.GONE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(bottomLl, "translationY", 100f, 0f);
            anim.setDuration(500).start();
            bottomLl.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(bottomLl, "translationY", 0f, 100f);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    bottomLl.setVisibility(View.GONE);
                }
            });
            anim.setDuration(500).start();
        }
    }

    /**
     * Only hides: each bar still visible slides out the same way as in the toggles and becomes
     * GONE at the end. A bar already gone is left alone.
     */
    private void setSliding() {
        if (bottomLl.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(bottomLl, "translationY", 0f, 100f);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    bottomLl.setVisibility(View.GONE);
                }
            });
            anim.setDuration(500).start();
        }
        if (topLl.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(topLl, "translationY", 0f, -100f);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topLl.setVisibility(View.GONE);
                }
            });
            anim.setDuration(500).start();
        }
    }

    /**
     * Rebinds the shared player to the given view and starts the URL, so whatever it was playing
     * before stops showing there. Every player event is passed to the view's log text. Hardware
     * decoding is turned off and rotation is kept at 0 before startPlay.
     */
    public void setStartPlay(final TCVideoView tcVideoView, String videoUrl){
        mTXLivePlayer.setPlayerView(tcVideoView);
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (tcVideoView != null)
                {
                    tcVideoView.setLogText(null, param, event);
                }

                // resume the player when it reports event 2006
                if (event == 2006) {
                    mTXLivePlayer.resume();
                }

            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0); // 旋转角度
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);

        mTXLivePlayer.startPlay(videoUrl, 6);
    }


    /**
     * Fetches one page of the user's timeline using the current page, the stored token and
     * user_id. The xUtils callbacks run on the main thread, so the lists and adapter are changed
     * there.
     */
    private void requsetMyCircle() {
        String url = Properties.formalUrl + Properties.timeline_ajax_list;
        String token = SharedData.getInstance().getString("token");
        Log.e(TAG, "requsetCircle: " + url + "?token=***&page=0&user_id=" + user_id);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("token", token);
        params.addBodyParameter("user_id", user_id);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message = jObject.optString("message");
                    // Only code "0001" is handled as data; any other code, with its message, is
                    // passed to RequestFailedUtil.
                    if (!"0001".equals(code)) {
                        RequestFailedUtil.failedManage(PhotoDetailsActivity.this, code, message);
                    } else {
                        Type jsonType = new TypeToken<BaseResult<MyCircleBean>>() {
                        }.getType();
                        BaseResult<MyCircleBean> bResult = mGson.fromJson(result, jsonType);
                        MyCircleBean fcBean = bResult.getData();
                        // Kept for the load-more check in the idle handler, which asks for another
                        // page only while this equals 10.
                        size = fcBean.getSize();
                        Log.e(TAG, "onSuccess: " + size);
                        // Page 0 replaces the held posts; later pages append to them.
                        if (page == 0 && mList.size() > 0) {
                            mList.clear();
                        }
                        // The adapter is emptied and later refilled with the full rebuilt pdList,
                        // not just the new pages. Because earlier posts are rebuilt in the same
                        // order, their page indices and currentItem stay valid.
                        mAdapter.clearData();
                        for (int i = 0; i < fcBean.getLists().size(); i++) {
                            for (int j = 0; j < fcBean.getLists().get(i).getList().size(); j++) {
                                // The first row of each group is marked as a group start. On later
                                // pages it is left unmarked when it falls on the same day,
                                // compared as yyyy-MM-dd, as the last post already held, so a day
                                // split across two replies stays one group.
                                if (j == 0) {
                                    if (page > 0) {
                                        try {
                                            Date endDate = DateUtils.getDate(mList.get(mList.size() - 1).getCreate_date(), "yyyy-MM-dd HH:mm:ss");
                                            Date firstDate = DateUtils.getDate(fcBean.getLists().get(i).getList().get(j).getCreate_date(), "yyyy-MM-dd HH:mm:ss");
                                            String endStr = DateUtils.getDateText(endDate, "yyyy-MM-dd");
                                            String firstStr = DateUtils.getDateText(firstDate, "yyyy-MM-dd");
                                            if (endStr.equals(firstStr)) {
                                                mList.add(fcBean.getLists().get(i).getList().get(j));
                                            } else {
                                                MyCircleBean.ListsBean.ListBean mllBean = fcBean.getLists().get(i).getList().get(j);
                                                mllBean.setFirst(true);
                                                mList.add(mllBean);
                                            }
                                        } catch (ParseException e) {
                                            // A row whose date fails to parse is not added to
                                            // mList.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        MyCircleBean.ListsBean.ListBean mllBean = fcBean.getLists().get(i).getList().get(j);
                                        mllBean.setFirst(true);
                                        mList.add(mllBean);
                                    }
                                } else {
                                    mList.add(fcBean.getLists().get(i).getList().get(j));
                                }
                            }
                        }

                        pdList.clear();
                        setList();
                        mAdapter.addData(pdList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e("商脉Result", String.valueOf(ex.getMessage()));
                // Only errors whose message contains "timed out" show a toast; others are only
                // logged.
                if (String.valueOf(ex.getMessage()).contains("timed out")) {
                    ToastUtil.show(PhotoDetailsActivity.this, "连接超时");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs once the request has ended, after whichever of the other callbacks ran, so
            // load-more is re-enabled after success, error or cancel alike.
            @Override
            public void onFinished() {
                isLoad = true;
            }
        });

    }

    @Subscribe
    public void onEventMainThread(CircleEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getLikeCount())){
            }
            if (!TextUtils.isEmpty(event.getCommentCount())){
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the shared player, passing true to stopPlay, when the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mTXLivePlayer.stopPlay(true);
    }
}
