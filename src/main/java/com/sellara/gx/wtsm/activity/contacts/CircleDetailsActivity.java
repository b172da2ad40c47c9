/*
 * Shows one friend-circle post passed in through the intent as a parcelable, and lets the user
 * like it, comment on it, reply to a comment or delete the post, while deleteComment removes a
 * comment by index. initView binds the views, then initData fills them from the post, inflating
 * one body layout into a ViewStub by post type and showing the like and comment rows only when
 * they have entries. Clicks reach onClick, which opens a confirm dialog, sends a comment, or shows
 * a popup whose listener updates the like row at once and then calls requestLike. Each server call
 * is an xUtils GET with the stored token, and its reply is parsed by Gson into a BaseResult. The
 * like list, comment list, both adapters and the input mode in config are shared between these
 * paths.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.CircleDetailsCommentAdapter;
import com.sellara.gx.wtsm.adapter.CircleDetailsPhotoAdapter;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.CommentResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.dialog.DetailsCommentDialog;
import com.sellara.gx.wtsm.ui.friendcircle.ActionItem;
import com.sellara.gx.wtsm.ui.friendcircle.CircleMovementMethod;
import com.sellara.gx.wtsm.ui.friendcircle.CircleVideoView;
import com.sellara.gx.wtsm.ui.friendcircle.CommentConfig;
import com.sellara.gx.wtsm.ui.friendcircle.MultiImageView;
import com.sellara.gx.wtsm.ui.friendcircle.PhotoInfo;
import com.sellara.gx.wtsm.ui.friendcircle.SnsPopupWindow;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.CommonUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.UrlUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 朋友圈详情页面
 */
public class CircleDetailsActivity extends BaseActivity {
    private static final String TAG = "CircleDetailsActivity";
    private ImageView headImg;
    private ImageView snsImg;
    private TextView nameTv;
    private TextView contentTv;
    private TextView timeTv;
    private TextView deleteTv;
    //显示照片的视图
    private ViewStub viewStub;
    private LinearLayout digCommentBody;
    private LinearLayout isLikeLl;
    private TextView lineTv;
    private RecyclerView detailsCommentRecycler;
    private RecyclerView smallPhotoRecycler;
    /**
     * Current input mode: PUBLIC sends to userId and REPLY sends to replyUserId. showEditTextBody
     * replaces it, and sets it to null when hiding the bar.
     */
    private CommentConfig config = new CommentConfig();
    private Gson mGson;
    /**
     * Colour resource passed as both colours of the CircleMovementMethod used on the post text.
     */
    private int itemSelectorColor = R.color.textcccccc;
    /**
     * Both lists start as the post bean's own lists. The like popup replaces likeList with a copy,
     * and the first comment sent on a post without comments gives comList a new list.
     */
    private List<MyCircleBean.ListsBean.ListBean.LikeUsersBean> likeList;
    private List<MyCircleBean.ListsBean.ListBean.CommentsBean> comList;
    private CircleDetailsPhotoAdapter cdpAdapter;
    private CircleDetailsCommentAdapter cdcAdapter;
    //从上个页面传过来的固定消息id
    private String message_id;
    private String token;
    /**
     * userId is the post author's id, sent as user_id for public comments. replyUserId is taken
     * from the tapped comment and sent for replies.
     */
    private String userId,replyUserId;
    /**
     * Name and photo URL of the post's author, reused when a sent comment is added to the list.
     */
    private String user_name;
    private String headImgUrl;
    //判断点赞状态
    private boolean isLike;
    private NestedScrollView nestedScrollView;
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ImageView sendIv;

    @Override
    protected void initView() {
        // mGson is used by every response callback. token is read once here and used by
        // deleteComment, requestLike and requestComment.
        mGson = new Gson();
        token = SharedData.getInstance().getString("token");
        headImg = (ImageView) findViewById(R.id.head_img);
        snsImg = (ImageView) findViewById(R.id.sns_img);
        nameTv = (TextView) findViewById(R.id.name_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        digCommentBody = (LinearLayout) findViewById(R.id.digCommentBody);
        isLikeLl = (LinearLayout) findViewById(R.id.is_like_ll);
        lineTv = (TextView) findViewById(R.id.line_tv);
        detailsCommentRecycler = (RecyclerView) findViewById(R.id.details_comment_recycler);
        smallPhotoRecycler = (RecyclerView) findViewById(R.id.small_photo_recycler);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        editTextBodyLl = (LinearLayout) findViewById(R.id.editTextBodyLl);
        circleEt = (EditText) findViewById(R.id.circleEt);
        sendIv = (ImageView) findViewById(R.id.sendIv);

        // The input bar starts visible, and initData sets config to PUBLIC, so text sent before
        // any tap becomes a comment on the post.
        editTextBodyLl.setVisibility(View.VISIBLE);

        // Like avatars are laid out nine per row.
        smallPhotoRecycler.setLayoutManager(new GridLayoutManager(CircleDetailsActivity.this,9));
        //声明管理器
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setSmoothScrollbarEnabled(true);
        llManager.setAutoMeasureEnabled(true);
        detailsCommentRecycler.setLayoutManager(llManager);
        detailsCommentRecycler.setHasFixedSize(true);
        // Nested scrolling is off for both lists so they scroll as part of the NestedScrollView
        // and not on their own. The comment list also auto-measures to its full height.
        detailsCommentRecycler.setNestedScrollingEnabled(false);
        smallPhotoRecycler.setNestedScrollingEnabled(false);

        deleteTv.setOnClickListener(this);
        sendIv.setOnClickListener(this);
        snsImg.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // The bar is added to the first child of the window's decor view. Its left icon closes the
        // top activity through AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("详情")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circle_details);
    }

    @Override
    public void initData() {
        // Set to PUBLIC so the send button posts a comment on the post until a reply is chosen.
        config.commentType = CommentConfig.Type.PUBLIC;
        Intent intent = getIntent();
        final MyCircleBean.ListsBean.ListBean mBean = intent.getParcelableExtra("data");
        // With no "data" extra, the views keep their layout defaults and message_id stays null, so
        // confirming a delete sends nothing.
        if (mBean!=null){
            message_id = mBean.getMessage_id();
            user_name = mBean.getUser_name();
            nameTv.setText(mBean.getUser_name());
            // The text is passed through UrlUtils.formatUrlString and given CircleMovementMethod
            // so its spans can react to taps. An empty message leaves contentTv unchanged.
            if (!TextUtils.isEmpty(mBean.getMessage())) {
                CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(UrlUtils.formatUrlString(mBean.getMessage()));
                contentTv.setText(builder);
                contentTv.setMovementMethod(circleMovementMethod);
            }
            timeTv.setText(mBean.getCreate_date());
            headImgUrl = mBean.getPhoto();
            Glide.with(CircleDetailsActivity.this).
                    load(mBean.getPhoto()).into(headImg);
            userId = mBean.getUser_id();
            // The delete button is shown only when the logged-in user id stored in SharedData
            // matches the post author.
            String user_id = SharedData.getInstance().getString("user_id");
            if (user_id.equals(mBean.getUser_id())){
                deleteTv.setVisibility(View.VISIBLE);
            }
            // Types "0" and "1" both show the photo grid, "2" a video thumbnail and "3" a link
            // card. Any other value inflates nothing. A ViewStub inflates once, so each case sets
            // its layout before its single inflate.
            switch (mBean.getType()) {
                case "0":
                    photoView(mBean);
                    break;
                case "1":
                    //图片,多张
                    photoView(mBean);
                    break;
                case "2":
                    //视频
                    viewStub.setLayoutResource(R.layout.viewstub_videobody);
                    //显示缩略图
                    CircleVideoView videoBody = (CircleVideoView) viewStub.inflate().findViewById(R.id.videoView);
                    // The thumbnail is the first small picture, if there is one. The stored path
                    // is relative to Properties.imgUrl.
                    if (mBean.getSmall_pics() != null && mBean.getSmall_pics().size() > 0) {
                        videoBody.setVideoImgUrl(Properties.imgUrl+mBean.getSmall_pics().get(0));
                    }
                    break;
                case "3":
                    //链接
                    viewStub.setLayoutResource(R.layout.viewstub_urlbody);
                    View subview_link = viewStub.inflate();
                    final LinearLayout urlBodyView = (LinearLayout) subview_link.findViewById(R.id.urlBody);
                    final ImageView urlImageIv = (ImageView) subview_link.findViewById(R.id.urlImageIv);
                    final TextView urlContentTv = (TextView) subview_link.findViewById(R.id.urlContentTv);
                    Glide.with(CircleDetailsActivity.this).
                            load(mBean.getLink_image()).
                            into(urlImageIv);
                    urlContentTv.setText(mBean.getLink_name());
                    // Tapping the card opens CircleLinkActivity with the post's link URL.
                    urlBodyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CircleDetailsActivity.this, CircleLinkActivity.class);
                            intent.putExtra("url",mBean.getLink_url());
                            startActivity(intent);
                        }
                    });
                    break;

            }
            likeList = mBean.getLike_users();
            comList = mBean.getComments();

            // Example: two likes and no comments make the body and like row visible, and hide both
            // the divider and the comment list. The divider shows only when both lists have
            // entries.
            boolean isLikeCount = likeList!=null && likeList.size() > 0;
            boolean isCommentCount = comList!=null && comList.size() > 0;

            if (isLikeCount || isCommentCount) {
                if (isLikeCount && isCommentCount) {
                    lineTv.setVisibility(View.VISIBLE);
                } else {
                    lineTv.setVisibility(View.GONE);
                }
                digCommentBody.setVisibility(View.VISIBLE);

                if (isLikeCount) {
                    isLikeLl.setVisibility(View.VISIBLE);
                    cdpAdapter = new CircleDetailsPhotoAdapter();
                    smallPhotoRecycler.setAdapter(cdpAdapter);
                    cdpAdapter.addData(likeList);
                    // Taps on like avatars are ignored.
                    cdpAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });

                } else {
                    isLikeLl.setVisibility(View.GONE);
                }

                if (isCommentCount) {
                    showComments();
                } else {
                    detailsCommentRecycler.setVisibility(View.GONE);
                }
            } else {
                digCommentBody.setVisibility(View.GONE);
            }
        }
    }
    /** Shows comList in the comment list, with the taps that open a comment's dialog or start a reply. */
    private void showComments() {
        detailsCommentRecycler.setVisibility(View.VISIBLE);
        // A new adapter is made on each call, so a second call replaces the list's adapter rather
        // than adding to it. The post author's id is handed to the adapter with the comments.
        cdcAdapter = new CircleDetailsCommentAdapter();
        cdcAdapter.setCircle_user_id(userId);
        detailsCommentRecycler.setAdapter(cdcAdapter);
        cdcAdapter.addData(comList);
        cdcAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes comList, which must stay in step with the adapter's data for
                // this lookup to match the tapped row.
                final MyCircleBean.ListsBean.ListBean.CommentsBean commentsBean = comList.get(position);
                String user_id = SharedData.getInstance().getString("user_id");
                // A comment whose id equals the stored user id opens DetailsCommentDialog with its
                // index. Any other comment opens the input bar in REPLY mode and records that
                // comment's id as the reply target.
                if (user_id.equals(commentsBean.getId())){
                    DetailsCommentDialog dialog = new DetailsCommentDialog(CircleDetailsActivity.this,
                            commentsBean,CircleDetailsActivity.this,position);
                    dialog.show();
                }else {
                    // This local config shadows the field. showEditTextBody copies it into the
                    // field, which is what the send button reads.
                    CommentConfig config = new CommentConfig();
                    config.commentPosition = position;
                    config.commentType = CommentConfig.Type.REPLY;
                    showEditTextBody(View.VISIBLE,config);
                    replyUserId = commentsBean.getId();
                }
            }
        });
    }
    /**
     * Fills the image body for photo posts. Thumbnails come from small_pics and the full-size list
     * from big_pics, which PhotoShowActivity receives along with the tapped index.
     */
    public void photoView(final MyCircleBean.ListsBean.ListBean mBean) {
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View subView = viewStub.inflate();
        MultiImageView multiImageView = (MultiImageView) subView.findViewById(R.id.multiImagView);

        List<PhotoInfo> photos = new ArrayList<>();
        List<String> pList = new ArrayList<>();
        final ArrayList<String> bpList = new ArrayList<>();

        // big_pics is copied only when small_pics exists. With no small pictures the loop adds
        // nothing and the grid is hidden.
        if (mBean.getSmall_pics()!=null){
            pList = mBean.getSmall_pics();
            bpList.addAll(mBean.getBig_pics());
        }
        for (String photourl : pList) {
            PhotoInfo pInfo = new PhotoInfo();
            // Width and height are given as 0 for every photo.
            pInfo.h = 0;
            pInfo.w = 0;
            pInfo.url = photourl;
            photos.add(pInfo);
        }
        if (photos != null && photos.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(photos);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int positionImg) {
                    Intent intent = new Intent(CircleDetailsActivity.this,PhotoShowActivity.class);
                    intent.putStringArrayListExtra("photoStr",bpList);
                    // positionImg is an index into the thumbnails and is used as the start index
                    // in the big-picture list, so both lists are expected in the same order.
                    intent.putExtra("position",positionImg);
                    startActivity(intent);
                }
            });
        } else {
            multiImageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_tv:
                // The dialog calls deleteCircle only when confirmed, and only if initData set
                // message_id.
                CommomDialog dialogC = new CommomDialog(this, R.style.dialog, "您确定退出编辑信息？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (message_id != null){
                                deleteCircle(message_id);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示");
                dialogC.show();
                break;
            case R.id.sendIv:
                // Trimmed text that is empty shows a toast and sends nothing.
                String msg =  circleEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.show(this,"评论不能为空");
                    return;
                }
                // PUBLIC sends the post author's id. Any other type sends the id saved from the
                // tapped comment.
                if (config.commentType == CommentConfig.Type.PUBLIC) {
                    requestComment(config.commentType,msg,userId);
                } else {
                    requestComment(config.commentType,msg,replyUserId);
                }
                break;
            case R.id.sns_img:
                // isLike is recomputed on each open by scanning likeList for the stored user id.
                // The first popup action then reads 取消 or 赞, and PopupItemClickListener picks its
                // request from that title.
                isLike = false;
                SnsPopupWindow snsPopupWindow = new SnsPopupWindow(this);
                List<MyCircleBean.ListsBean.ListBean.LikeUsersBean> likeList = this.likeList;
                // The current user's like entry is built from the stored "user" JSON, so it can be
                // added to the like row or matched against it.
                LoginResult.DataBean dUser = mGson.fromJson(SharedData.getInstance().getString("user"),LoginResult.DataBean.class);

                MyCircleBean.ListsBean.ListBean.LikeUsersBean flLike = new MyCircleBean.ListsBean.ListBean.LikeUsersBean();
                flLike.setId(dUser.getId());
                flLike.setName(dUser.getName());
                flLike.setPhoto(dUser.getHeadimgurl());
                if (this.likeList!=null){
                    for (MyCircleBean.ListsBean.ListBean.LikeUsersBean likeUsersBean : this.likeList){
                        Log.e(TAG, "onClick: "+likeUsersBean.getId()+".........."+SharedData.getInstance().getString("user_id"));
                        if (likeUsersBean.getId().equals(SharedData.getInstance().getString("user_id"))){
                            isLike = true;
                            break;
                        }
                    }
                    if (isLike){
                        snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
                    }else {
                        snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                    }
                }else {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                }
                snsPopupWindow.update();
                // Position 0 is passed as the circle position because this page shows a single
                // post.
                snsPopupWindow.setmItemClickListener(new PopupItemClickListener(0,flLike));
                snsPopupWindow.showPopupWindow(v);
                break;
        }
    }

    public void deleteCircle(String id) {
        final String url = Properties.formalUrl + Properties.circle_ajax_del;
        // Unlike the other requests, the token is read from SharedData here and not from the
        // field.
        final String token = SharedData.getInstance().getString("token");
        Log.e(TAG, "requsetCircle: " + url + "..." + id);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        // Token and id go as body parameters on x.http().get with cookies off. Every request in
        // this class follows the same pattern.
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("delete",result);
                BaseResult bResult = mGson.fromJson(result,BaseResult.class);
                // On the success code the page closes. Any other code goes to RequestFailedUtil
                // with the server's code and message. Network errors are only logged.
                if (Properties.success_code.equals(bResult.getCode())){
                    finish();
                }else {
                    RequestFailedUtil.failedManage(CircleDetailsActivity.this,bResult.getCode(),bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * position must still point to the same entry in comList when the reply arrives, because that
     * index is removed on success.
     */
    public void deleteComment(String comment_id, final int position) {
        final String url = Properties.formalUrl + Properties.ajax_del_comment;
        Log.e(TAG, "deleteComment: " + url + "..." + comment_id);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("comment_id", comment_id);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("delete",result);
                BaseResult bResult = mGson.fromJson(result,BaseResult.class);
                // A failed request leaves both lists unchanged.
                if (Properties.success_code.equals(bResult.getCode())){
                    // Removes it from comList and from the adapter's own copy, then refreshes it.
                    comList.remove(position);
                    cdcAdapter.getData().remove(position);
                    // notifyDataSetChanged redraws the whole list, not only the removed row.
                    cdcAdapter.notifyDataSetChanged();
                }else {
                    RequestFailedUtil.failedManage(CircleDetailsActivity.this,bResult.getCode(),bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * type "1" adds a like and "0" removes it. PopupItemClickListener changes the like row before
     * this is sent, so this callback only shows a toast or passes the error to RequestFailedUtil.
     */
    public void requestLike(final String type) {
        final String url = Properties.formalUrl + Properties.timeline_ajax_like_save;
        Log.e(TAG, "requsetCircle: " + url + "?page=1");

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("timeline_id", message_id);
        params.addBodyParameter("type", type);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("likeF",result);
                BaseResult bResult = mGson.fromJson(result,BaseResult.class);
                if (Properties.success_code.equals(bResult.getCode())){
                    if ("0".equals(type)){
                        ToastUtil.show(CircleDetailsActivity.this,"已取消");
                    }else {
                        ToastUtil.show(CircleDetailsActivity.this,"点赞成功");
                    }
                }else {
                    RequestFailedUtil.failedManage(CircleDetailsActivity.this,bResult.getCode(),bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    public void requestComment(final CommentConfig.Type commentstype,final String message,final String user_id) {
        final String url = Properties.formalUrl + Properties.timeline_ajax_comment_save;
        Log.e(TAG, "requsetCircle: " + url + "..."+user_id+"...."+message_id+"...."+message);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("user_id", user_id);
        // type is always "1". Public comments and replies differ on the server side only through
        // user_id.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("timeline_id", message_id);
        params.addBodyParameter("comment", message);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("comment",result);
                // TypeToken keeps the generic CommentResult type so that Gson fills getData() with
                // that class.
                Type jsonType = new TypeToken<BaseResult<CommentResult>>(){}.getType();
                BaseResult<CommentResult> bResult = mGson.fromJson(result,jsonType);
                CommentResult commentResult = bResult.getData();
                if (Properties.success_code.equals(bResult.getCode())){
                    if (CommentConfig.Type.PUBLIC == commentstype){
                        ToastUtil.show(CircleDetailsActivity.this,"评论成功");
                        // The new entry takes its text, id and date from the server reply, and its
                        // photo and name from headImgUrl and user_name.
                        MyCircleBean.ListsBean.ListBean.CommentsBean commentsBean = new MyCircleBean.ListsBean.ListBean.CommentsBean();
                        commentsBean.setComment_text(commentResult.getComment());
                        commentsBean.setPhoto(headImgUrl);
                        commentsBean.setUser_name(user_name);
                        commentsBean.setId(commentResult.getId());
                        commentsBean.setCreate_date(commentResult.getCreate_date());
                        // No adapter yet means no comments were shown, so a new list is made, the
                        // body is shown and the divider takes the like row's visibility. Example:
                        // a post with three likes gets its first comment, and the VISIBLE like row
                        // makes the divider VISIBLE.
                        if (cdcAdapter == null) {
                            comList = new ArrayList<>();
                            comList.add(commentsBean);
                            digCommentBody.setVisibility(View.VISIBLE);
                            lineTv.setVisibility(isLikeLl.getVisibility());
                            showComments();
                        } else {
                            comList.add(commentsBean);
                            // The comment is appended to comList and to the adapter separately,
                            // keeping indexes in step for the tap and delete paths.
                            cdcAdapter.addData(Collections.singletonList(commentsBean));
                        }
                    }else {
                        // A reply only shows a toast. No entry is added to the list.
                        ToastUtil.show(CircleDetailsActivity.this,"回复成功");
                    }
                }else {
                    RequestFailedUtil.failedManage(CircleDetailsActivity.this,bResult.getCode(),bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the text is cleared and the bar
                // hidden either way. Hiding passes null, which leaves config null until
                // showEditTextBody is called with a new one.
                circleEt.setText("");
                showEditTextBody(View.GONE, null);
            }
        });
    }
    /**
     * Replaces config with commentConfig, which must be non-null when visibility is VISIBLE. A
     * REPLY hint reads the commenter's name from comList at commentPosition. VISIBLE focuses the
     * field and opens the keyboard, GONE hides the keyboard, and INVISIBLE only changes the bar.
     */
    public void showEditTextBody(int visibility, CommentConfig commentConfig) {
        config = commentConfig;
        editTextBodyLl.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (commentConfig.commentType.equals(CommentConfig.Type.REPLY)){
                String nameStr = comList.get(commentConfig.commentPosition).getUser_name();
                circleEt.setHint("回复"+nameStr+":");
            }else {
                circleEt.setHint("");
            }
            circleEt.requestFocus();

            //弹出键盘
            CommonUtils.showSoftInput(circleEt.getContext(), circleEt);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
        }
    }

    /**
     * Handles the popup's two actions: index 0 likes or unlikes, and index 1 opens the comment
     * input.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        //动态的位置
        private int mCirclePosition;
        /**
         * Time of the last accepted like tap, used to drop taps that come within 700 ms of it.
         */
        private long mLasttime = 0;
        /**
         * The current user's like entry built in onClick.
         */
        private MyCircleBean.ListsBean.ListBean.LikeUsersBean likeBean;

        public PopupItemClickListener(int circlePosition,MyCircleBean.ListsBean.ListBean.LikeUsersBean likeBean) {
            this.mCirclePosition = circlePosition;
            this.likeBean = likeBean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0://赞
                    // Example: an accepted tap at 1000 ms sets mLasttime, and a tap at 1500 ms is
                    // 500 ms later, under 700, so it is dropped. onClick makes a new listener each
                    // time the popup opens, so this window covers taps on one popup.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    // The likes are copied into a new list and likeList is pointed at it, so later
                    // edits do not touch the list taken from the post bean.
                    List<MyCircleBean.ListsBean.ListBean.LikeUsersBean> fllList = new ArrayList<>();
                    if (likeList!=null && likeList.size()>0){
                        fllList.addAll(likeList);
                    }
                    // If the post had no likes, the adapter is created here and the like row is
                    // shown.
                    if (cdpAdapter == null) {
                        cdpAdapter = new CircleDetailsPhotoAdapter();
                        smallPhotoRecycler.setAdapter(cdpAdapter);
                        isLikeLl.setVisibility(View.VISIBLE);
                        digCommentBody.setVisibility(View.VISIBLE);
                    }
                    likeList = fllList;
                    // The choice follows the title set in onClick. Liking appends this user's
                    // entry, and cancelling removes every entry with this user's id. Either way
                    // the adapter is cleared and refilled from the copy before the server replies.
                    if ("赞".equals(actionitem.mTitle.toString())) {                        //赞
                        requestLike("1");
                        fllList.add(likeBean);
                        cdpAdapter.clearData();
                        cdpAdapter.addData(fllList);
                        cdpAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "onItemClick: "+fllList.size());
                        //取消
                        requestLike("0");
                        Iterator<MyCircleBean.ListsBean.ListBean.LikeUsersBean> iterator = fllList.iterator();
                        while (iterator.hasNext()){
                            if (iterator.next().getId().equals(likeBean.getId())){
                                iterator.remove();
                            }
                        }
                        cdpAdapter.clearData();
                        cdpAdapter.addData(fllList);
                        cdpAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // The position is stored in the new config, and PUBLIC makes the send button
                    // post a comment on the post.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = mCirclePosition;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    CircleDetailsActivity.this.showEditTextBody(View.VISIBLE,config);
                    break;
            }

        }
    }

}
