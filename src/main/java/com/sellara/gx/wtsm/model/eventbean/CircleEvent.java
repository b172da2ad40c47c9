package com.sellara.gx.wtsm.model.eventbean;

/**
 * A post's new like and comment counts, for screens that show them.
 */
public class CircleEvent {
    private String likeCount;
    private String commentCount;

    public CircleEvent(String likeCount, String commentCount) {
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }
}
