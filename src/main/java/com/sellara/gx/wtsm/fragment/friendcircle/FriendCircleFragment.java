/*
 * Shows a paged timeline of posts in a RecyclerView, with a header row holding the signed-in
 * user's name and avatar. Posts are fetched with xUtils GET requests, and after each response the
 * adapter is rebuilt from the accumulated mList. Posts can be liked, commented on, replied to and
 * deleted; the adapter calls back into this fragment through setFcFragment. showEditTextBody opens
 * a bottom comment bar for the post and comment named by a CommentConfig, and a global layout
 * listener measures the soft keyboard so that post is scrolled to sit just above the bar. EventBus
 * login and VideoEvent events reload the list.
 */
package com.sellara.gx.wtsm.fragment.friendcircle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.MyCircleActivity;
import com.sellara.gx.wtsm.adapter.FriendCircleAdapter;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.FriendCircleBean;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.eventbean.VideoEvent;
import com.sellara.gx.wtsm.ui.friendcircle.CommentConfig;
import com.sellara.gx.wtsm.ui.friendcircle.CommentListView;
import com.sellara.gx.wtsm.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.sellara.gx.wtsm.utils.CommonUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A simple {@link Fragment} subclass.
 */
public class FriendCircleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "FriendCircleFragment";
    /**
     * Cached root view; because onCreateView only inflates while it is null, the token read and
     * EventBus registration happen once per fragment instance.
     */
    private View mView;
    private String token;
    private RecyclerView mRecycle;
    private Gson mGson;
    private FriendCircleAdapter mAdapter;
    private List<FriendCircleBean.ListsBean> mList;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View footView;
    /**
     * Zero-based page index sent with every list request; refresh paths set it back to 0 and
     * scrolling to the bottom increments it.
     */
    private int page = 0;
    /**
     * Value of getSize from the last successful list response; the scroll listener only loads
     * another page when it equals 10.
     */
    private int size = 0;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout friendSwipe;
    private LinearLayout edittextbodyLl;
    private EditText inputEt;
    private ImageView sendIv;
    /**
     * Keyboard height from the last layout pass that changed it, used both to skip repeated
     * layouts and in the scroll offset.
     */
    private int currentKeyboardH;
    private int editTextBodyHeight;
    private int screenHeight;
    private int selectCircleItemH;
    /**
     * Pixel distance from the bottom of the reply-target comment view down to the bottom of its
     * post item, summed over each parent level.
     */
    private int selectCommentItemOffset;
    /**
     * Replaced on every showEditTextBody call, so it becomes null whenever the bar is hidden; the
     * send button and the layout listener read it.
     */
    private CommentConfig config;
    private RelativeLayout bodyLayout;
    private View headView;
    private ImageView headBgImg;
    private ImageView headIconImg;
    private TextView headNameTv;

    private String user_name;
    private String userHeadimg;
    private String userCardSignature;

    public FriendCircleFragment() {
    }

    public static FriendCircleFragment getInstance() {
        return new FriendCircleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard keeps a re-created view hierarchy from inflating again or registering twice
        // with EventBus.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_friend_circle, null);

            token = SharedData.getInstance().getString("token");

            // Paired with the unregister call in onDestroy.
            EventBus.getDefault().register(this);

            mGson = new Gson();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycle = (RecyclerView) view.findViewById(R.id.swipe_target);
        friendSwipe = (SwipeRefreshLayout) view.findViewById(R.id.friend_swipe);
        friendSwipe.setOnRefreshListener(this);
        edittextbodyLl = (LinearLayout) view.findViewById(R.id.editTextBodyLl);
        inputEt = (EditText) view.findViewById(R.id.circleEt);
        sendIv = (ImageView) view.findViewById(R.id.sendIv);
        bodyLayout = (RelativeLayout) view.findViewById(R.id.bodyLayout);

        // The header is inflated without a parent and handed to the adapter below, so it scrolls
        // as the first row of the list.
        headView = LayoutInflater.from(view.getContext()).inflate(R.layout.head_friend_circle,null,false);

        footView = LayoutInflater.from(view.getContext()).inflate(R.layout.footer_load_circle,null,false);
        // A parentless inflate gives the footer no layout params, so full-width ones are set here
        // before it is attached as the load-more indicator.
        LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(footParams);

        headBgImg = (ImageView) headView.findViewById(R.id.hfc_bg_img);
        headIconImg = (ImageView) headView.findViewById(R.id.hfc_headimg_img);
        headNameTv = (TextView) headView.findViewById(R.id.hfc_name_tv);

        headIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 进入朋友圈列表
                Intent intent = new Intent(getActivity(), MyCircleActivity.class);
                // Passes the current user's id, name, full avatar URL and signature, all gathered
                // from the stored user JSON below.
                intent.putExtra("user_id",SharedData.getInstance().getString("user_id"));
                intent.putExtra("name",user_name);
                intent.putExtra("headUrl",userHeadimg);
                intent.putExtra("signature",userCardSignature);
                startActivity(intent);
            }
        });

        // The stored user JSON fills the header; if it is empty or parses to null, the header
        // keeps its layout defaults.
        String userStr = SharedData.getInstance().getString("user");
        if(!TextUtils.isEmpty(userStr)){

            LoginResult.DataBean userBean = mGson.fromJson(userStr, LoginResult.DataBean.class);
            if(userBean != null){
                user_name = userBean.getName();
                headNameTv.setText(user_name);

                if(!TextUtils.isEmpty(userBean.getHeadimgurl())){
                    // An avatar URL containing Properties.isHeadHttp is used as is; any other
                    // value is treated as a path and prefixed with Properties.imgUrl. Either way
                    // the full URL is kept in userHeadimg for the avatar click.
                    if(userBean.getHeadimgurl().contains(Properties.isHeadHttp)){
                        userHeadimg = userBean.getHeadimgurl();
                        Glide.with(this).load(userBean.getHeadimgurl())
                                .placeholder(R.drawable.moren).into(headIconImg);
                    }else{
                        userHeadimg = Properties.imgUrl+userBean.getHeadimgurl();
                        Glide.with(this).load(Properties.imgUrl+userBean.getHeadimgurl())
                                .placeholder(R.drawable.moren).into(headIconImg);
                    }
                }

                if(userBean.getCard() != null){
                    userCardSignature = userBean.getCard().getSignature();
                }
            }
        }

        layoutManager = new LinearLayoutManager(getContext());

        mRecycle.setLayoutManager(layoutManager);
        mAdapter = new FriendCircleAdapter();
        // Because the header is added first, it takes adapter position 0, so the post at mList
        // index i sits at adapter position i + 1. The layout and scroll code relies on this.
        mAdapter.addHeaderView(headView);
        mAdapter.setFcFragment(this);
        mRecycle.setAdapter(mAdapter);

        // mList is the fragment's own record of every loaded post; each list response clears the
        // adapter and re-adds the whole list.
        mList = new ArrayList<>();
        mAdapter.addData(mList);

        // The first request uses page 0.
        requsetCircle();

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputEt.getText().toString();
                if(TextUtils.isEmpty(msg)){
                    ToastUtil.show(getActivity(),"评论不能为空");
                }else{
                    // 发送评论
                    Log.e(TAG, "onClick: " + "dddddddddddddddddddddddd" + config.circlePosition);
                    // For a reply, the value sent as user_id is the id of the comment being
                    // replied to; for a public comment it is the post author's user_id.
                    if (config.commentType == CommentConfig.Type.REPLY){
                        requestComment(config.circlePosition,config.commentType,msg,mList.get(config.circlePosition).getComments().get(config.commentPosition).getId());
                    }else {
                        requestComment(config.circlePosition,config.commentType,msg,mList.get(config.circlePosition).getUser_id());
                    }
                    // Hiding the bar also sets config to null and closes the keyboard.
                    showEditTextBody(View.GONE,null);
                }

            }
        });

        mRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment bar is open, any touch on the list closes it, and the touch is
                // consumed so the gesture does not scroll the list.
                if (edittextbodyLl.getVisibility() == View.VISIBLE) {
                    showEditTextBody(View.GONE, null);
                    return true;
                }
                return false;
            }
        });

        setViewTreeObserver();

        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e(TAG, "onScrollStateChanged: " + mAdapter.getHeadersCount());
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A load is started only when a drag begins, no footer is present (so one load
                    // runs at a time), the list has scrolled past its top, and it cannot scroll
                    // further down.
                    if (mAdapter.getFootersCount() == 0  && mRecycle.computeVerticalScrollOffset() > 0){
                        boolean isBottom = !mRecycle.canScrollVertically(1);
                        if (isBottom){
                            // Example: page 0 returned size 10, so dragging at the bottom requests
                            // page 1. If that page returns size 9, no further page is requested.
                            if (size == 10){
                                // The footer acts as a loading row and is removed in
                                // requsetCircle's onFinished, which lets the next load-more start.
                                mAdapter.addFooterView(footView);
                                // 加载更多数据,网络请求
                                page++;
                                requsetCircle();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 请求列表
     */
    public void requsetCircle() {
        // page and token go as body parameters on a GET; cookies are off, so the token parameter
        // carries the session.
        String url = Properties.formalUrl + Properties.timeline_ajax_list;
        Log.e(TAG, "requsetCircle: " + url + "&page=" + 0);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result：json字符串
                // 把json 字符串 转换成javabean
                Log.e("friendcircleF", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message = jObject.optString("message");
                    // Only code "0001" is parsed as a list; any other code goes to
                    // RequestFailedUtil.failedManage along with the server message.
                    if ("0001".equals(code)) {
                        Type jsonType = new TypeToken<BaseResult<FriendCircleBean>>() {
                        }.getType();
                        BaseResult<FriendCircleBean> bResult = mGson.fromJson(result, jsonType);
                        FriendCircleBean fcBean = bResult.getData();
                        // Page 0 replaces the list, which is how refresh, comment and delete
                        // reloads drop old posts; later pages are appended.
                        if (page == 0){
                            mList.clear();
                        }
                        // The adapter is emptied and refilled with the whole mList, so it always
                        // shows every page loaded so far.
                        mAdapter.clearData();
                        mList.addAll(fcBean.getLists());
                        mAdapter.addData(mList);
                        // Recorded for the load-more check in the scroll listener.
                        size = fcBean.getSize();
                    } else {
                        RequestFailedUtil.failedManage(getActivity(), code, message);
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged; onFinished still runs and resets the
                    // spinner and footer.
                    e.printStackTrace();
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
                // onFinished follows success, error or cancel alike, so both the pull-to-refresh
                // spinner and the load-more footer are always cleared.
                if(friendSwipe.isRefreshing()){
                    friendSwipe.setRefreshing(false);
                }
                if (mAdapter.getFootersCount() > 0){
                    mAdapter.deleteFooterView();
                }
            }
        });

    }

    /**
     * 点赞
     */
    public void requestLike(int position,final String type) {
        String url = Properties.formalUrl + Properties.timeline_ajax_like_save;
        Log.e(TAG, "requsetCircle: " + url + "&page=" + 1);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // position is an index into mList, not an adapter position, so the header offset does not
        // apply here.
        params.addBodyParameter("timeline_id", mList.get(position).getMessage_id());
        params.addBodyParameter("type", type);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result：json字符串
                // 把json 字符串 转换成javabean
                Log.e("likeF", result);
                BaseResult bResult = mGson.fromJson(result, BaseResult.class);
                if(Properties.success_code.equals(bResult.getCode())){
                    // 点赞成功
                    if("0".equals(type)){
                        ToastUtil.show(getContext(),"已取消");
                    }else{
                        ToastUtil.show(getContext(),"点赞成功");
                    }

                }else{
                    RequestFailedUtil.failedManage(getContext(),bResult.getCode(),bResult.getMessage());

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

    /**
     * 评论
     */
    public void requestComment(int position, final CommentConfig.Type type, String message,String user_id) {
        String url = Properties.formalUrl + Properties.timeline_ajax_comment_save;
        Log.e(TAG, "requsetCircle: " + url + "..." + user_id + "...." + mList.get(position).getMessage_id() + "...." + message);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // Receives either the post author's id or the replied-to comment's id, depending on the
        // caller.
        params.addBodyParameter("user_id", user_id);
        // The request always sends type "1"; the type argument only selects which toast is shown
        // on success.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("timeline_id", mList.get(position).getMessage_id());
        params.addBodyParameter("comment", message);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result：json字符串
                // 把json 字符串 转换成javabean
                Log.e("comment", result);
                BaseResult bResult = mGson.fromJson(result, BaseResult.class);
                if(Properties.success_code.equals(bResult.getCode())){
                    // 评论成功
                    if(CommentConfig.Type.PUBLIC == type){
                        ToastUtil.show(getContext(),"评论成功");
                        inputEt.setText("");
                    }else{
                        ToastUtil.show(getContext(),"回复成功");
                        inputEt.setText("");
                    }
                    // After a successful comment the list is reloaded from page 0, so the new
                    // comment appears and any further pages are dropped until scrolled to again.
                    page = 0;
                    requsetCircle();
                }else{
                    RequestFailedUtil.failedManage(getContext(),bResult.getCode(),bResult.getMessage());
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

    /**
     * 删除动态
     */
    public void deleteCircle(String id) {
        String url = Properties.formalUrl + Properties.circle_ajax_del;
        Log.e(TAG, "requsetCircle: " + url + "..." + id);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result：json字符串
                // 把json 字符串 转换成javabean
                Log.e("delete", result);
                BaseResult bResult = mGson.fromJson(result, BaseResult.class);
                if(Properties.success_code.equals(bResult.getCode())){
                    // 删除成功
                    page = 0;
                    requsetCircle();
                }else{
                    RequestFailedUtil.failedManage(getContext(),bResult.getCode(),bResult.getMessage());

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

    /**
     * 删除评论
     */
    public void deleteComment(final int position, String comment_id, final int itemPosition) {
        String url = Properties.formalUrl + Properties.ajax_del_comment;
        Log.e(TAG, "deleteComment: " + url + "..." + comment_id);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("comment_id", comment_id);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result：json字符串
                // 把json 字符串 转换成javabean
                Log.e("delete", result);
                BaseResult bResult = mGson.fromJson(result, BaseResult.class);
                if(Properties.success_code.equals(bResult.getCode())){
                    // 删除成功
                    mList.get(position).getComments().remove(itemPosition);
                    mAdapter.notifyDataSetChanged();
                }else{
                    RequestFailedUtil.failedManage(getContext(),bResult.getCode(),bResult.getMessage());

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

    public void showEditTextBody(int visibility, CommentConfig commentConfig) {
        // The config is stored before measuring so the layout listener triggered by the keyboard
        // can read the target post.
        config = commentConfig;
        edittextbodyLl.setVisibility(visibility);

        // Measuring happens while the keyboard is still closed, so heights and offsets are ready
        // when onGlobalLayout sees the new keyboard height.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            // 回复
            if (commentConfig.commentType.equals(CommentConfig.Type.REPLY)){
                // For a reply, the hint names the author of the comment being answered; for a
                // public comment the hint is cleared.
                String nameStr = mList.get(config.circlePosition).getComments().get(commentConfig.commentPosition).getUser_name();
                inputEt.setHint("回复" + nameStr +":");
            }else{
                inputEt.setHint("");
            }
            // Focus is requested before the keyboard is shown so input goes to the comment field;
            // the keyboard then sets off the layout listener.
            inputEt.requestFocus();
            //open keyboard
            CommonUtils.showSoftInput(inputEt.getContext(), inputEt);
        } else if (View.GONE == visibility) {
            //hide keyboard
            CommonUtils.hideSoftInput(inputEt.getContext(), inputEt);
        }
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // The layout manager only holds views for attached rows, so the child index must be
        // relative to the first visible position.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);

        // When the target post is off screen, getChildAt returns null and selectCircleItemH keeps
        // its previous value.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Only a reply needs the comment offset; for a public comment, the post's own bottom is
        // lined up with the bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //只有评论才需要偏移
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks from the comment view up toward the post item, adding at each level
                    // the gap between the child's bottom and its parent's height. Example: a
                    // comment ending at 120 in a list 200 tall adds 80, and that list ending at
                    // 300 in an item 340 tall adds 40, giving 120.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 0; the spinner is stopped in onFinished.
        page = 0;
        requsetCircle();
    }

    /**
     * 监听布局变化，根据软键盘高度偏移列表
     */
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Filled with the part of the window not covered by system bars or the soft
                // keyboard.
                Rect r = new Rect();

                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH =  getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                // r.top is forced to the status bar height so the computed keyboard height is the
                // same whether or not the status bar overlaps the content.
                if(r.top != statusBarH ){
                    //r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;

                }
                // Example: screenH 1920, r.bottom 1100 and r.top 60 give 1920 - 1040 = 880. With
                // no keyboard the result stays small, roughly the status bar plus any space below
                // r.bottom.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ "+ screenH +" &keyboardH = "+ keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Layout passes that do not change the computed height are ignored, so the scroll
                // below runs once per keyboard change.
                if(keyboardH == currentKeyboardH){//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // The input field's height is stored as the bar height used in getListviewOffset.
                editTextBodyHeight = inputEt.getHeight();

                // A height under 150 pixels is treated as keyboard hidden; the bar is closed,
                // which also clears config.
                if(keyboardH<150){//说明是隐藏键盘的情况
                    showEditTextBody(View.GONE,null);
                    return;
                }
                //偏移listview
                if(layoutManager != null && config != null){
                    // config.circlePosition + 1 converts the mList index into an adapter position
                    // that skips the header; the post's top is placed getListviewOffset pixels
                    // below the list's top.
                    layoutManager.scrollToPositionWithOffset(config.circlePosition + 1 , getListviewOffset(config));
                }
            }
        });
    }

    /**
     * 计算列表偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig){
        if (commentConfig == null)
            return 0;
        // This places the post's bottom just above the comment bar. Example: 1920 - 400 (item) -
        // 880 (keyboard) - 120 (input) = 520, so a 400 px post ends at 920, where the bar begins.
        int listviewOffset = screenHeight-selectCircleItemH - currentKeyboardH -editTextBodyHeight;
        // For a reply, the comment-to-post-bottom distance is added, moving the post down so the
        // target comment's bottom, not the post's, lines up above the bar.
        if(commentConfig.commentType == CommentConfig.Type.REPLY){
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if the lookup finds nothing, the
        // height is 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Public hook for callers outside the fragment; the null check covers calls made before
     * onViewCreated has bound the views.
     */
    public void closeEdit(){
        if (edittextbodyLl != null && edittextbodyLl.getVisibility() == View.VISIBLE){
            showEditTextBody(View.GONE,null);
        }
    }

    // 刷新列表
    public void updataCircle() {
        // Public reload from page 0, equivalent to onRefresh but without touching the spinner.
        page = 0;
        requsetCircle();
    }

    /**
     * 登录的时候，（提取）
     * @param event
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // On login, the token and header are refreshed from SharedData before the list is
        // requested again with the current page value.
        if (event.isLogin()) {
            // 初始化一些数据
            token = SharedData.getInstance().getString("token");

            String userStr = SharedData.getInstance().getString("user");

            if(!TextUtils.isEmpty(userStr)){
                // Unlike onViewCreated, this does not check the parsed bean for null or update
                // userCardSignature.
                LoginResult.DataBean userBean = mGson.fromJson(userStr, LoginResult.DataBean.class);
                user_name = userBean.getName();
                headNameTv.setText(user_name);
                if(!TextUtils.isEmpty(userBean.getHeadimgurl())){
                    if(userBean.getHeadimgurl().contains(Properties.isHeadHttp)){
                        userHeadimg = userBean.getHeadimgurl();
                        Glide.with(this).load(userBean.getHeadimgurl())
                                .placeholder(R.drawable.moren).into(headIconImg);
                    }else{
                        userHeadimg = Properties.imgUrl+userBean.getHeadimgurl();
                        Glide.with(this).load(Properties.imgUrl+userBean.getHeadimgurl())
                                .placeholder(R.drawable.moren).into(headIconImg);
                    }
                }
            }

            requsetCircle();
        }
    }

    /**
     * 发布动态更改状态的时候
     */
    @Subscribe
    public void onEventMainThread(VideoEvent event) {
        // Any VideoEvent with a non-empty type reloads the list from page 0; null events and empty
        // types are ignored.
        if (event != null && !TextUtils.isEmpty(event.getType())) {
            // 为了刷新列表
            page = 0;
            requsetCircle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the single registration made when mView was first inflated,
        // since the cached view prevents a second registration.
        EventBus.getDefault().unregister(this);
    }
}
