/*
 * Fills in the sheet's delete step for the post details screen. It keeps the comment, the activity
 * and a position, and passes the comment id and that position to the activity's deleteComment.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.content.Context;

import com.sellara.gx.wtsm.activity.contacts.CircleDetailsActivity;
import com.sellara.gx.wtsm.model.MyCircleBean;

/**
 * Deletes one's own comment on the post details screen.
 */
public class DetailsCommentDialog extends DeleteCommentDialog {
    private final MyCircleBean.ListsBean.ListBean.CommentsBean commentsBean;
    private final CircleDetailsActivity activity;
    /**
     * Position of the comment on the details screen, passed back to the activity unchanged.
     */
    private final int position;

    public DetailsCommentDialog(Context context, MyCircleBean.ListsBean.ListBean.CommentsBean commentsBean,
                                CircleDetailsActivity activity, int position) {
        super(context);
        this.commentsBean = commentsBean;
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void deleteComment() {
        activity.deleteComment(commentsBean.getComment_id(), position);
    }
}
