package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * A page of the friend circle feed (timeline/ajax_list): the posts and how many came (10 = there
 * may be more pages).
 */
public class FriendCircleBean {
    private int size;
    private List<ListsBean> lists;

    public int getSize() {
        return size;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean extends CirclePost<ListsBean.LikeUsersBean, ListsBean.CommentsBean> {
        public static class LikeUsersBean extends CirclePost.Liker {
        }

        public static class CommentsBean extends CirclePost.Comment {
        }
    }
}
