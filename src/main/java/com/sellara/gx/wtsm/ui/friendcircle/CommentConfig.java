package com.sellara.gx.wtsm.ui.friendcircle;

/**
 * What the comment input bar is writing: a public comment on a post, or a reply to one of its
 * comments.
 */
public class CommentConfig {
    public static enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
}
