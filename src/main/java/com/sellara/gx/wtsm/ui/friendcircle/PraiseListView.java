/*
 * Writes a heart and then the likers' names, comma separated, into this TextView. Each name is a
 * clickable span that reports its index in the list. setDatas replaces the whole text on each
 * call, and the CircleMovementMethod set afterwards is what lets the spans respond to taps.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.FriendCircleBean;

import java.util.List;

/**
 * The names of the users who liked a post, each one tappable.
 */
public class PraiseListView extends TextView {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setDatas(List<FriendCircleBean.ListsBean.LikeUsersBean> datas) {
        // The heart prefix is written even for an empty list, which then shows only "♡ ".
        SpannableStringBuilder builder = new SpannableStringBuilder("♡ ");
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            // The separator comes before every name except the first, so three likers read "♡ A,
            // B, C".
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(datas.get(i).getName(), new SpannableClickable(R.color.colorPrimary) {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        setMovementMethod(new CircleMovementMethod(R.color.textcccccc, R.color.textcccccc));
    }
}
