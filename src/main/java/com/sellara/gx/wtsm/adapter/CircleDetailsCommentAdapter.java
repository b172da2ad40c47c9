/*
 * Binds the comments of a circle post into item_circle_details rows through the
 * BaseRecyclerAdapter hooks, using its mContext and data. Each bind sets the avatar, name and
 * time. It then builds the message from an optional reply prefix followed by the comment text with
 * URLs formatted by UrlUtils. setCircle_user_id should be called before rows bind, because that id
 * decides whether the reply prefix appears.
 */
package com.sellara.gx.wtsm.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.ui.friendcircle.CircleMovementMethod;
import com.sellara.gx.wtsm.ui.friendcircle.SpannableClickable;
import com.sellara.gx.wtsm.utils.UrlUtils;

public class CircleDetailsCommentAdapter extends BaseRecyclerAdapter<BaseViewHolder, MyCircleBean.ListsBean.ListBean.CommentsBean> {
    private int itemSelectorColor = R.color.textcccccc;
    private int itemColor = R.color.black;
    private String circle_user_id;


    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_details, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView firstImg = holder.getImageView(R.id.first_img);
        ImageView headImg = holder.getImageView(R.id.head_img);
        TextView nameTv = holder.getTextView(R.id.name_tv);
        TextView messageTv = holder.getTextView(R.id.message_tv);
        TextView timeTv = holder.getTextView(R.id.time_tv);

        // Only the first comment row shows first_img. Other rows use INVISIBLE, so they keep its
        // space and stay aligned.
        if (position == 0) {
            firstImg.setVisibility(View.VISIBLE);
        } else {
            firstImg.setVisibility(View.INVISIBLE);
        }
        // A null photo skips the load, so a reused row can keep the avatar of an earlier comment.
        if (data.get(position).getPhoto() != null) {
            Glide.with(mContext).load(data.get(position).getPhoto()).into(headImg);
        }
        nameTv.setText(data.get(position).getUser_name());
        // This plain text is replaced further down by the spannable built for the message.
        messageTv.setText(data.get(position).getComment_text());
        timeTv.setText(data.get(position).getCreate_date());

        // Both colour arguments are itemSelectorColor, so the touch feedback uses one colour.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        MyCircleBean.ListsBean.ListBean.CommentsBean bean = data.get(position);
        String id = bean.getId();

        String toReplyName = "";
        // The prefix is left out when the comment id equals its target user id, when
        // circle_user_id is unset, or when the target is circle_user_id. For example, id "3",
        // target "9" and circle_user_id "7" give the prefix " 回复 " plus getComment_user_name() and
        // ": ". A null id throws.
        if (id.equals(bean.getComment_to_user_id()) || TextUtils.isEmpty(circle_user_id) || (circle_user_id.equals(bean.getComment_to_user_id()))) {
            toReplyName = "";
        } else {
            toReplyName = bean.getComment_user_name();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(toReplyName));
            builder.append(": ");
        }
        String contentBodyStr = bean.getComment_text();
        builder.append(UrlUtils.formatUrlString(contentBodyStr));
        messageTv.setText(builder);
        // Needed so the clickable name span gets touch events.
        messageTv.setMovementMethod(circleMovementMethod);
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                }
            }
        });
        // The long press counts as handled only when isPassToTv() returns true.
        messageTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return circleMovementMethod.isPassToTv();
            }
        });
    }

    /**
     * 设置成可以点击的spannable
     */
    private SpannableString setClickableSpan(final String textStr) {
        // The span covers the whole name, draws it in itemColor and does nothing on click.
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public void setCircle_user_id(String circle_user_id) {
        this.circle_user_id = circle_user_id;
    }
}
