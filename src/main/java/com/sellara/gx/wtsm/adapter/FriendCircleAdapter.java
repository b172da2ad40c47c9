/*
 * Renders a list of social feed posts as rows with avatar, name, relative time, text, likes,
 * comments and one of a link card, an image grid or a video cover. getItemViewType keeps adapter
 * position 0 for a header and position data.size()+1 for a footer. It maps each post's type string
 * to row type 1, 2 or 3, which mOnCreateViewHolder turns into a URL, image or video holder.
 * mOnBindViewHolder fills the shared parts first, then the type-specific part, and wires clicks to
 * profile, link, photo and video screens. Deletes, likes and comments go to the
 * FriendCircleFragment given through setFcFragment, while the post's like list in data is also
 * replaced locally so the row redraws at once.
 */
package com.sellara.gx.wtsm.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.CircleLinkActivity;
import com.sellara.gx.wtsm.activity.contacts.MyInformationActivity;
import com.sellara.gx.wtsm.activity.contacts.PhotoShowActivity;
import com.sellara.gx.wtsm.activity.contacts.VideoShowActivity;
import com.sellara.gx.wtsm.fragment.friendcircle.FriendCircleFragment;
import com.sellara.gx.wtsm.model.FriendCircleBean;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.dialog.CommentDialog;
import com.sellara.gx.wtsm.ui.friendcircle.ActionItem;
import com.sellara.gx.wtsm.ui.friendcircle.CircleVideoView;
import com.sellara.gx.wtsm.ui.friendcircle.CommentConfig;
import com.sellara.gx.wtsm.ui.friendcircle.CommentListView;
import com.sellara.gx.wtsm.ui.friendcircle.MultiImageView;
import com.sellara.gx.wtsm.ui.friendcircle.PhotoInfo;
import com.sellara.gx.wtsm.ui.friendcircle.PraiseListView;
import com.sellara.gx.wtsm.ui.friendcircle.SnsPopupWindow;
import com.sellara.gx.wtsm.ui.friendcircle.viewholder.CircleViewHolder;
import com.sellara.gx.wtsm.ui.friendcircle.viewholder.ImageViewHolder;
import com.sellara.gx.wtsm.ui.friendcircle.viewholder.URLViewHolder;
import com.sellara.gx.wtsm.ui.friendcircle.viewholder.VideoViewHolder;
import com.sellara.gx.wtsm.utils.DateUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.UrlUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 朋友圈的适配器
 *
 */

public class FriendCircleAdapter extends BaseRecyclerAdapter<BaseViewHolder, FriendCircleBean.ListsBean> {
    private static final String TAG = "FriendCircleAdapter";
    public static final int TYPE_HEAD = 0;

    /**
     * Receives delete, like and comment actions; the comment and like paths skip their work while
     * it is null.
     */
    private FriendCircleFragment fcFragment;
    private Gson gson = new Gson();
    /**
     * Whether the current user is already among a post's likers; one field shared by all rows,
     * reset and recomputed on each press of a row's action button.
     */
    private boolean isLike;

    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Every row type inflates the same layout; only the holder subclass differs between types.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_circle, parent, false);
        // Types 1 to 3 come from getItemViewType for posts: 1 link, 2 images, 3 video; any other
        // type returns null.
        if (viewType == 1) {
            viewHolder = new URLViewHolder(view);
        } else if (viewType == 2) {
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == 3) {
            viewHolder = new VideoViewHolder(view);
        }
        return viewHolder;
    }

    public void setFcFragment(FriendCircleFragment friendFragment) {
        this.fcFragment = friendFragment;
    }

    @Override
    public void mOnBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        final FriendCircleBean.ListsBean circleItem = data.get(position);
        final String name = circleItem.getUser_name();
        final String headImg = circleItem.getPhoto();
        final String content = circleItem.getMessage();
        final String createTime = circleItem.getCreate_date();

        //列表为null时使用空集合
        List<FriendCircleBean.ListsBean.LikeUsersBean> favortDatas = new ArrayList<>();
        List<FriendCircleBean.ListsBean.LikeUsersBean> likes = circleItem.getLike_users();
        if (likes != null) {
            favortDatas = likes;
        }
        List<FriendCircleBean.ListsBean.CommentsBean> commentDatas = new ArrayList<>();
        List<FriendCircleBean.ListsBean.CommentsBean> comment = circleItem.getComments();
        if (comment != null) {
            commentDatas = comment;
        }

        // hasFavort and hasComment decide below whether the like list, the comment list, their
        // shared container and the divider between them are shown.
        boolean hasFavort;
        if (favortDatas != null) {
            hasFavort = (favortDatas.size() > 0) ? true : false;
        } else {
            hasFavort = false;
        }

        boolean hasComment = (commentDatas != null && commentDatas.size() > 0) ? true : false;

        // The avatar is cached on disk, with a plain colour shown until it loads.
        Glide.with(mContext)
                .load(headImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.text_color_whitesmoke)
                .into(holder.headIv);
        holder.nameTv.setText(name);
        // create_date must match yyyy-MM-dd HH:mm:ss and is shown as a difference from the current
        // time; if parsing fails, the time text is left as it was.
        if (!TextUtils.isEmpty(createTime)) {
            try {
                Date createDate = DateUtils.getDate(createTime, "yyyy-MM-dd HH:mm:ss");
                Date mDate = new Date(System.currentTimeMillis());
                holder.timeTv.setText(DateUtils.timeDiffText(createDate, mDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(content)) {
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
            // Returning false leaves the long press unconsumed.
            holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
        // Hidden when there is no text so an empty post takes no space; this runs outside the
        // block above, so it also resets reused rows.
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        //只有是自己的朋友圈才能有删除功能
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user_id"))) {
            // Only posts whose user_id equals the stored user_id show the delete button; with no
            // stored user_id the button's visibility is left unchanged.
            if (SharedData.getInstance().getString("user_id").equals(circleItem.getUser_id())) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
            }
        }
        //删除动态
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(mContext, R.style.dialog,
                        "您确定删除吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The message id is read from data at confirmation time using the
                            // bound position; the dialog is dismissed here only on confirm.
                            fcFragment.deleteCircle(data.get(position).getMessage_id());
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });

        // The container holding likes and comments shows when either exists; inside it, each list
        // shows only if it has entries.
        if (hasFavort || hasComment) {
            if (hasFavort) {
                //显示点赞列表
                holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int mposition) {
                        //跳转到用户信息页面
                        Intent intent = new Intent(mContext, MyInformationActivity.class);
                        // mposition indexes the post's like list, read again from data at click
                        // time rather than from the favortDatas captured at bind.
                        intent.putExtra("user_id", data.get(position).getLike_users().get(mposition).getId());
                        intent.putExtra("user_headimg", data.get(position).getLike_users().get(mposition).getPhoto());
                        intent.putExtra("user_name", data.get(position).getLike_users().get(mposition).getName());
                        mContext.startActivity(intent);
                    }

                });
                holder.praiseListView.setDatas(favortDatas);
                holder.praiseListView.setVisibility(View.VISIBLE);
            } else {
                holder.praiseListView.setVisibility(View.GONE);
            }

            if (hasComment) {
                //显示评论
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // The comment is looked up from data at click time; if its id equals the
                        // stored user_id a CommentDialog opens for it, otherwise the input box
                        // opens to reply to it.
                        FriendCircleBean.ListsBean.CommentsBean commentsBean = data.get(position).getComments().get(commentPosition);
                        if (SharedData.getInstance().getString("user_id").equals(commentsBean.getId())) {
                            Log.e(TAG, "onItemClick: " + commentsBean.getId());
                            if (fcFragment != null) {
                                // getLayoutPosition() - 1 skips the header row at position 0 so
                                // the value indexes data, the same offset getItemViewType applies.
                                CommentDialog dialog = new CommentDialog(mContext, commentsBean, fcFragment, viewHolder.getLayoutPosition() - 1, commentPosition);
                                dialog.show();
                            }
                        } else {
                            if (fcFragment != null) {
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = viewHolder.getLayoutPosition() - 1;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;

                                fcFragment.showEditTextBody(0, config);
                            }
                        }
                    }
                });
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                    }
                });
                holder.commentList.setOnTextClickListener(new CommentListView.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String id, String user_name, String user_head, String signature, String background) {
                        //跳转到个人名片页面
                        Intent intent = new Intent(mContext, MyInformationActivity.class);
                        intent.putExtra("user_id", id);
                        intent.putExtra("user_headimg", user_head);
                        intent.putExtra("user_name", user_name);
                        mContext.startActivity(intent);
                    }
                });
                //传入当前朋友圈动态的用户id
                holder.commentList.setCircle_user_id(data.get(position).getUser_id());
                holder.commentList.setDatas(commentDatas);
                holder.commentList.setVisibility(View.VISIBLE);
            } else {
                holder.commentList.setVisibility(View.GONE);
            }
            holder.digCommentBody.setVisibility(View.VISIBLE);
        } else {
            holder.digCommentBody.setVisibility(View.GONE);
        }

        // The divider between likes and comments appears only when both are present.
        holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);

        holder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isLike = false;
                SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
                List<FriendCircleBean.ListsBean.LikeUsersBean> likeList = data.get(position).getLike_users();
                // The current user's liker entry is built from the user JSON stored in SharedData,
                // so a like can be appended to the list without a reload.
                LoginResult.DataBean dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
                final FriendCircleBean.ListsBean.LikeUsersBean flLike = new FriendCircleBean.ListsBean.LikeUsersBean();
                flLike.setId(dUser.getId());
                flLike.setName(dUser.getName());
                flLike.setPhoto(dUser.getHeadimgurl());

                // The first popup item toggles: it reads 取消 when the stored user_id is already in
                // the post's likes, otherwise 赞; PopupItemClickListener compares this title to
                // choose like or unlike.
                if (likeList != null) {
                    for (FriendCircleBean.ListsBean.LikeUsersBean likeUsersBean : likeList) {
                        Log.e(TAG, "onClick: " + likeUsersBean.getId() + ".........." + SharedData.getInstance().getString("user_id"));
                        if (likeUsersBean.getId().equals(SharedData.getInstance().getString("user_id"))) {
                            isLike = true;
                            break;
                        }
                    }
                    if (isLike) {
                        snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
                    } else {
                        snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                    }
                } else {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                }
                snsPopupWindow.update();
                // A fresh listener is set each time the popup opens, so it carries this post's
                // data index and liker entry, and its click-timing state starts at zero.
                snsPopupWindow.setmItemClickListener(new PopupItemClickListener(viewHolder.getLayoutPosition() - 1, circleItem, flLike));
                snsPopupWindow.showPopupWindow(v);
            }
        });
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到好友个人名片页面
                Intent intent = new Intent(mContext, MyInformationActivity.class);
                // The extras user_id, user_headimg and user_name use the same keys the like and
                // comment clicks pass to MyInformationActivity.
                intent.putExtra("user_id", data.get(position).getUser_id());
                intent.putExtra("user_headimg", data.get(position).getPhoto());
                intent.putExtra("user_name", data.get(position).getUser_name());
                mContext.startActivity(intent);
            }
        });

        // holder.viewType selects the type-specific part; each branch also checks the holder class
        // before casting.
        switch (holder.viewType) {
            case 1:
                if (holder instanceof URLViewHolder) {
                    final String linkImg = circleItem.getLink_image();
                    String linkTitle = circleItem.getLink_name();
                    // The link thumbnail falls back to the link drawable on error; the card is
                    // shown and made clickable only when link_url is not empty.
                    Glide.with(MyApplication.context).load(linkImg).error(R.drawable.link).into(((URLViewHolder) holder).urlImageIv);
                    ((URLViewHolder) holder).urlContentTv.setText(linkTitle);
                    if (!TextUtils.isEmpty(circleItem.getLink_url())) {
                        ((URLViewHolder) holder).urlBody.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(circleItem.getLink_url())) {
                            ((URLViewHolder) holder).urlBody.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //打开链接页面
                                    Intent intent = new Intent(mContext, CircleLinkActivity.class);
                                    intent.putExtra("url", circleItem.getLink_url());
                                    mContext.startActivity(intent);

                                }
                            });
                        }
                    } else {
                        ((URLViewHolder) holder).urlBody.setVisibility(View.GONE);
                    }

                }
                break;
            case 2:
                if (holder instanceof ImageViewHolder) {
                    // Thumbnails come from small_pics and the full-size list from big_pics; when
                    // small_pics is null both stay empty and the grid is hidden.
                    List<PhotoInfo> photos = new ArrayList<>();
                    List<String> pList = new ArrayList<>();
                    ArrayList<String> fPList = new ArrayList<>();
                    if (circleItem.getSmall_pics() != null) {
                        pList = circleItem.getSmall_pics();
                        // The cast needs big_pics to be an ArrayList, the type
                        // putStringArrayListExtra accepts.
                        fPList = (ArrayList<String>) circleItem.getBig_pics();
                    }
                    for (String photourl : pList) {
                        PhotoInfo pInfo = new PhotoInfo();
                        // No image size is known here, so both are set to 0.
                        pInfo.h = 0;
                        pInfo.w = 0;
                        pInfo.url = photourl;
                        photos.add(pInfo);
                    }
                    if (photos != null && photos.size() > 0) {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder).multiImageView.setList(photos);
                        final ArrayList<String> finalFPList = fPList;
                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int positionImg) {
                                Intent intent = new Intent(mContext, PhotoShowActivity.class);
                                // The viewer gets the full-size list and the tapped index; with
                                // three thumbnails, tapping the second sends position 1, which
                                // indexes big_pics.
                                intent.putStringArrayListExtra("photoStr", finalFPList);
                                intent.putExtra("position", positionImg);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (holder instanceof VideoViewHolder) {
                    // A video without a small picture gets no cover, so a reused row drops the old one.
                    String coverUrl = circleItem.getSmall_pics() != null && circleItem.getSmall_pics().size() > 0
                            ? Properties.imgUrl + circleItem.getSmall_pics().get(0) : null;
                    ((VideoViewHolder) holder).videoView.setVideoImgUrl(coverUrl);
                    Log.e(TAG, "mOnBindViewHolder: " + coverUrl);
                    ((VideoViewHolder) holder).videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                        @Override
                        public void onPlayClick(int pos) {
                            Intent intent = new Intent(mContext, VideoShowActivity.class);
                            // The video path is prefixed with Properties.imgUrl, as the cover is.
                            intent.putExtra("videoUrl", Properties.imgUrl + circleItem.getVideo_url());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and data.size()+1 the footer, so with 5 posts the adapter
        // positions 1 to 5 map to data indexes 0 to 4.
        if (position == 0) {
            //头部
            return 10000;
        } else if (position == data.size() + 1) {
            //尾部
            return 20000;
        } else {
            //第0项是头部，所以这里要减去1取值
            int i = position - 1;
            final FriendCircleBean.ListsBean cBean = data.get(i);
            // Post type 3 gives a link row (1), 1 an image row (2) and 2 a video row (3); any
            // other or null type falls back to the image row.
            return "3".equals(cBean.getType()) ? 1 :
                    ("1".equals(cBean.getType()) ? 2 : ("2".equals(cBean.getType()) ? 3 : 2));
        }
    }

    /**
     * Handles the two items of a row's action popup: item 0 likes or unlikes, and item 1 opens a
     * public comment box.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        //上次点赞点击的时间，用于防止连续点击
        private long mLasttime = 0;
        private FriendCircleBean.ListsBean mCircleItem;
        private FriendCircleBean.ListsBean.LikeUsersBean likeBean;
        /**
         * Data index of the post, already shifted past the header.
         */
        private int mCirclePosition;

        public PopupItemClickListener(int circlePosition, FriendCircleBean.ListsBean circleItem, FriendCircleBean.ListsBean.LikeUsersBean likeBean) {
            this.mCirclePosition = circlePosition;
            this.mCircleItem = circleItem;
            this.likeBean = likeBean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0://点赞
                    // Presses within 700 ms of the last handled one are ignored; a press at 1000
                    // ms and then one at 1500 ms drops the second, while one at 1800 ms would be
                    // handled.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    //点赞和取消点赞
                    if (fcFragment != null) {
                        // A copy of the current likes is edited and set back on the post, so the
                        // original list is not modified.
                        final List<FriendCircleBean.ListsBean.LikeUsersBean> fllList = new ArrayList<>();
                        if (data.get(mCirclePosition).getLike_users() != null) {
                            fllList.addAll(data.get(mCirclePosition).getLike_users());
                        }
                        // The title set when the popup opened decides the action: 赞 sends "1" and
                        // appends the user, anything else sends "0" and removes the user.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            fcFragment.requestLike(mCirclePosition, "1");
                            fllList.add(likeBean);
                            data.get(mCirclePosition).setLike_users(fllList);
                            // notifyDataSetChanged redraws all rows so the like list shows the
                            // change.
                            notifyDataSetChanged();
                        } else {
                            //取消点赞
                            Log.e(TAG, "onItemClick: " + fllList.size());
                            fcFragment.requestLike(mCirclePosition, "0");
                            for (Iterator<FriendCircleBean.ListsBean.LikeUsersBean> iterator = fllList.iterator(); iterator.hasNext(); ) {
                                FriendCircleBean.ListsBean.LikeUsersBean lBean = iterator.next();
                                // Every entry with the user's id is removed, so duplicates are
                                // cleared too.
                                if (lBean.getId().equals(likeBean.getId())) {
                                    iterator.remove();
                                }
                            }
                            data.get(mCirclePosition).setLike_users(fllList);
                            notifyDataSetChanged();
                        }

                    }
                    break;
                case 1://评论
                    if (fcFragment != null) {
                        // A public comment carries only the post position; the reply path in
                        // mOnBindViewHolder also sets commentPosition.
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        fcFragment.showEditTextBody(0, config);
                    }
                    break;
            }
        }
    }

}
