/*
 * Supplies the delete step for the shared comment sheet. It keeps the comment, the fragment that
 * shows the feed and two positions. On delete it hands the comment id and both positions to the
 * fragment's deleteComment.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.content.Context;

import com.sellara.gx.wtsm.fragment.friendcircle.FriendCircleFragment;
import com.sellara.gx.wtsm.model.FriendCircleBean;

/**
 * Deletes one's own comment in the friend circle feed.
 */
public class CommentDialog extends DeleteCommentDialog {
    private final FriendCircleBean.ListsBean.CommentsBean commentsBean;
    private final FriendCircleFragment fcFragment;
    /**
     * Index of the post in the feed; commentPosition is the comment's index within that post.
     */
    private final int circlePosition;
    private final int commentPosition;

    public CommentDialog(Context context, FriendCircleBean.ListsBean.CommentsBean commentsBean,
                         FriendCircleFragment fcFragment, int circlePosition, int commentPosition) {
        super(context);
        this.commentsBean = commentsBean;
        this.fcFragment = fcFragment;
        this.circlePosition = circlePosition;
        this.commentPosition = commentPosition;
    }

    @Override
    protected void deleteComment() {
        fcFragment.deleteComment(circlePosition, commentsBean.getComment_id(), commentPosition);
    }
}
