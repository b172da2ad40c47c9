/*
 * Shared shape of a friend-circle post, made generic so each feed's bean can give its liker and
 * comment entries their own nested types while keeping one field set. FriendCircleBean.ListsBean
 * does this, passing its own LikeUsersBean and CommentsBean subclasses. Gson fills the private
 * fields here through the subclass and resolves L and C from the subclass's extends clause. The
 * setters let code build or change a post locally after parsing.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * One post of the friend circle as timeline/ajax_list sends it: author, text, time, type ("0"/"1"
 * photos, "2" video, "3" link), picture paths (relative to Properties.imgUrl), video, link, the users
 * who liked it (L) and its comments (C).
 */
public class CirclePost<L, C> {
    /**
     * message_id names the post itself, while user_id, user_name and photo describe its author.
     */
    private String message_id;
    private String user_id;
    private String user_name;
    private String photo;
    private String message;
    private String create_date;
    /**
     * The type is kept as a String, so callers must compare codes with equals.
     */
    private String type;
    /**
     * Two separate lists of picture paths. Like every list here, a list missing from the JSON
     * stays null rather than empty.
     */
    private List<String> small_pics;
    private List<String> big_pics;
    private String video_url;
    /**
     * link_url, link_name and link_image describe a shared link: where it goes, its title and its
     * preview picture.
     */
    private String link_url;
    private String link_name;
    private String link_image;
    /**
     * Typed by L and C, so each subclass decides which bean Gson builds for each entry.
     */
    private List<L> like_users;
    private List<C> comments;

    /**
     * The accessors do no checks or copying, so a list obtained here is the post's own list.
     */
    public String getMessage_id() { return message_id; }
    public void setMessage_id(String message_id) { this.message_id = message_id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getCreate_date() { return create_date; }
    public void setCreate_date(String create_date) { this.create_date = create_date; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<String> getSmall_pics() { return small_pics; }
    public void setSmall_pics(List<String> small_pics) { this.small_pics = small_pics; }
    public List<String> getBig_pics() { return big_pics; }
    public void setBig_pics(List<String> big_pics) { this.big_pics = big_pics; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public String getLink_url() { return link_url; }
    public void setLink_url(String link_url) { this.link_url = link_url; }
    public String getLink_name() { return link_name; }
    public void setLink_name(String link_name) { this.link_name = link_name; }
    public String getLink_image() { return link_image; }
    public void setLink_image(String link_image) { this.link_image = link_image; }
    public List<L> getLike_users() { return like_users; }
    public void setLike_users(List<L> like_users) { this.like_users = like_users; }
    public List<C> getComments() { return comments; }
    public void setComments(List<C> comments) { this.comments = comments; }

    /** A user who liked a post. */
    public static class Liker {
        private String id;
        private String name;
        private String photo;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhoto() { return photo; }
        public void setPhoto(String photo) { this.photo = photo; }
    }

    /**
     * A comment: id is the commenter's user id, comment_id the comment's own id; a reply names the
     * user it answers (comment_to_user_id, comment_user_name).
     */
    public static class Comment {
        private String id;
        private String comment_id;
        private String user_name;
        private String photo;
        private String comment_text;
        /**
         * Dates here, like the post's create_date, stay as the server's string.
         */
        private String create_date;
        private String comment_to_user_id;
        private String comment_user_name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getComment_id() { return comment_id; }
        public void setComment_id(String comment_id) { this.comment_id = comment_id; }
        public String getUser_name() { return user_name; }
        public void setUser_name(String user_name) { this.user_name = user_name; }
        public String getPhoto() { return photo; }
        public void setPhoto(String photo) { this.photo = photo; }
        public String getComment_text() { return comment_text; }
        public void setComment_text(String comment_text) { this.comment_text = comment_text; }
        public String getCreate_date() { return create_date; }
        public void setCreate_date(String create_date) { this.create_date = create_date; }
        public String getComment_to_user_id() { return comment_to_user_id; }
        public void setComment_to_user_id(String comment_to_user_id) { this.comment_to_user_id = comment_to_user_id; }
        public String getComment_user_name() { return comment_user_name; }
        public void setComment_user_name(String comment_user_name) { this.comment_user_name = comment_user_name; }
    }
}
