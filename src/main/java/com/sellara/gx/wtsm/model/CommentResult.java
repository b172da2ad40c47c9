package com.sellara.gx.wtsm.model;

/**
 * The data of a saved comment (timeline/ajax_comment_save): its text, the commenter's id and the
 * time.
 */
public class CommentResult {
    private String comment;
    private String id;
    private String create_date;

    public String getComment() { return comment; }
    public String getId() { return id; }
    public String getCreate_date() { return create_date; }
}
