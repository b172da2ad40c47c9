package com.sellara.gx.wtsm.model;

/**
 * One page of the photo details pager: a picture or a video (with its cover), the post it belongs
 * to (id, position in the list of posts) and what the bars show about it.
 */
public class PhotoDetailsBean {
    private String videoUrl;
    private String imgUrl;
    private String id;
    private String type;
    private String time;
    private String content;
    private String photoPieces;
    private String commentCount;
    private String likeCount;
    private int position;

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPhotoPieces() { return photoPieces; }
    public void setPhotoPieces(String photoPieces) { this.photoPieces = photoPieces; }
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public String getLikeCount() { return likeCount; }
    public void setLikeCount(String likeCount) { this.likeCount = likeCount; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
