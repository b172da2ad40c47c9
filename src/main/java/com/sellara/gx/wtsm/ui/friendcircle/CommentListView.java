/*
 * Builds one TextView per comment under a post: the commenter's name as a clickable span, an
 * optional reply target, then the comment text passed through UrlUtils.formatUrlString. setDatas
 * rebuilds every line, and each line keeps its index in the list for the click and long-click
 * listeners. A CircleMovementMethod handles taps on the name span, and a tap on the line reports
 * its index only when that method's isPassToTv is true. The post author's id, set through
 * setCircle_user_id, decides whether a reply target is shown.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.FriendCircleBean;
import com.sellara.gx.wtsm.utils.UrlUtils;

import java.util.List;

/**
 * The comments under a post, one line each: "name: text", or "name 回复 other: text" for a reply
 * to someone other than the post's author. A tap on a line reports its index, a tap on the
 * commenter's name opens that user.
 */
public class CommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnTextClickListener onTextClickListener;
    /**
     * Id of the post's author. A comment addressed to this id is shown without the reply part. It
     * is read only while lines are built, so set it before setDatas.
     */
    private String circle_user_id;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnTextClickListener {
        void onTextClick(View view, String id, String user_name, String user_head, String signature, String background);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.onItemLongClickListener = l;
    }

    public void setOnTextClickListener(OnTextClickListener l) {
        this.onTextClickListener = l;
    }

    public void setCircle_user_id(String circle_user_id) {
        this.circle_user_id = circle_user_id;
    }

    public void setDatas(List<FriendCircleBean.ListsBean.CommentsBean> datas) {
        // Removing the old lines first means a reused view never keeps lines from an earlier post,
        // and every index passed to a listener is an index into datas.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(line(datas.get(i), i));
        }
    }

    private TextView line(final FriendCircleBean.ListsBean.CommentsBean bean, final int position) {
        TextView tv = new TextView(getContext());
        tv.setPadding(0, 4, 0, 4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The name span reports the comment's id, name and photo, and passes empty strings for
        // signature and background.
        builder.append(bean.getUser_name(), new SpannableClickable(R.color.colorPrimary) {
            @Override
            public void onClick(View widget) {
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(widget, bean.getId(), bean.getUser_name(), bean.getPhoto(), "", "");
                }
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String to = bean.getComment_to_user_id();
        // The reply part needs a non-empty target id that differs from both the commenter's id and
        // the post author's id, plus a target name. With author "7" and commenter "3": a reply to
        // "7" reads "name: text", and a reply to "5" reads "name 回复 other: text".
        if (!TextUtils.isEmpty(to) && !to.equals(bean.getId()) && !to.equals(circle_user_id)
                && !TextUtils.isEmpty(bean.getComment_user_name())) {
            builder.append(" 回复 ").append(bean.getComment_user_name());
        }
        builder.append(": ").append(UrlUtils.formatUrlString(bean.getComment_text()));
        tv.setText(builder);
        // The same movement method makes the name span respond to taps and records whether a tap
        // fell outside the spans.
        final CircleMovementMethod movement = new CircleMovementMethod(R.color.textcccccc, R.color.textcccccc);
        tv.setMovementMethod(movement);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isPassToTv keeps a tap on the name from also counting as a tap on the
                // line.
                if (movement.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return tv;
    }
}
