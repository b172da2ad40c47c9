/*
 * Holds one page of a user's circle as parsed data and makes each post Parcelable so it can travel
 * in an Intent or Bundle. Days group posts in ListsBean, and each post is a ListBean built on
 * CirclePost, carrying its likers and comments as typed Parcelable lists. Each Parcelable here
 * pairs a writer with a reader that must take the values in exactly the same order, because a
 * Parcel stores no field names, only a sequence of values.
 */
package com.sellara.gx.wtsm.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of one user's circle (timeline/ajax_list with user_id): the posts grouped by day, and
 * how many posts came (10 = there may be more pages). Posts travel between screens as Parcelables.
 */
public class MyCircleBean {
    /**
     * Counts posts across all the day groups of the page, so it can be larger than lists.size().
     */
    private int size;
    private List<ListsBean> lists;

    public int getSize() {
        return size;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /** The posts of one day. */
    public static class ListsBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends CirclePost<ListBean.LikeUsersBean, ListBean.CommentsBean> implements Parcelable {
            /** Set on the first post of a day, which shows the day's label. */
            private transient boolean first;

            public ListBean() {
            }

            /**
             * Reads the values in exactly the order writeToParcel writes them; adding or moving
             * one field means changing both at the same position, or every later value lands in
             * the wrong field.
             */
            protected ListBean(Parcel in) {
                setMessage_id(in.readString());
                setUser_id(in.readString());
                setUser_name(in.readString());
                setPhoto(in.readString());
                setMessage(in.readString());
                setCreate_date(in.readString());
                setType(in.readString());
                // A list written as null by writeStringList comes back as null here, not as an
                // empty list, so readers of small_pics and big_pics still need a null check.
                setSmall_pics(in.createStringArrayList());
                setBig_pics(in.createStringArrayList());
                setVideo_url(in.readString());
                setLink_url(in.readString());
                setLink_name(in.readString());
                setLink_image(in.readString());
                // Likers and comments are rebuilt through their own CREATOR fields, so their wire
                // layout is defined in those nested classes, not here.
                setLike_users(in.createTypedArrayList(LikeUsersBean.CREATOR));
                setComments(in.createTypedArrayList(CommentsBean.CREATOR));
                // The flag is transient for Java serialization but still carried in the Parcel, so
                // a post passed between screens keeps its day-label marker; any non-zero byte
                // reads as true.
                first = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(getMessage_id());
                dest.writeString(getUser_id());
                dest.writeString(getUser_name());
                dest.writeString(getPhoto());
                dest.writeString(getMessage());
                dest.writeString(getCreate_date());
                dest.writeString(getType());
                dest.writeStringList(getSmall_pics());
                dest.writeStringList(getBig_pics());
                dest.writeString(getVideo_url());
                dest.writeString(getLink_url());
                dest.writeString(getLink_name());
                dest.writeString(getLink_image());
                dest.writeTypedList(getLike_users());
                dest.writeTypedList(getComments());
                // One byte stands for the boolean, 1 for true and 0 for false, matching the read
                // at the end of the constructor.
                dest.writeByte((byte) (first ? 1 : 0));
            }

            /**
             * 0 because no file descriptors are written into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild a post, including
             * for createTypedArrayList; renaming or removing it breaks unparcelling.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            /**
             * Written as three plain strings, id then name then photo, and CREATOR reads them back
             * in that order through the setters inherited from CirclePost.Liker.
             */
            public static class LikeUsersBean extends CirclePost.Liker implements Parcelable {
                public LikeUsersBean() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(getId());
                    dest.writeString(getName());
                    dest.writeString(getPhoto());
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<LikeUsersBean> CREATOR = new Creator<LikeUsersBean>() {
                    @Override
                    public LikeUsersBean createFromParcel(Parcel in) {
                        LikeUsersBean b = new LikeUsersBean();
                        b.setId(in.readString());
                        b.setName(in.readString());
                        b.setPhoto(in.readString());
                        return b;
                    }

                    @Override
                    public LikeUsersBean[] newArray(int size) {
                        return new LikeUsersBean[size];
                    }
                };
            }

            public static class CommentsBean extends CirclePost.Comment implements Parcelable {
                public CommentsBean() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // All eight comment values go out as one string list, and the position in this
                    // list is the only thing that tells CREATOR which value is which.
                    dest.writeStringList(java.util.Arrays.asList(getId(), getComment_id(), getUser_name(), getPhoto(),
                            getComment_text(), getCreate_date(), getComment_to_user_id(), getComment_user_name()));
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
                    @Override
                    public CommentsBean createFromParcel(Parcel in) {
                        // Indexes 0 to 7 must match the positions written above; for example
                        // v.get(4) is the comment text because getComment_text() is fifth in that
                        // list.
                        ArrayList<String> v = in.createStringArrayList();
                        CommentsBean b = new CommentsBean();
                        b.setId(v.get(0));
                        b.setComment_id(v.get(1));
                        b.setUser_name(v.get(2));
                        b.setPhoto(v.get(3));
                        b.setComment_text(v.get(4));
                        b.setCreate_date(v.get(5));
                        b.setComment_to_user_id(v.get(6));
                        b.setComment_user_name(v.get(7));
                        return b;
                    }

                    @Override
                    public CommentsBean[] newArray(int size) {
                        return new CommentsBean[size];
                    }
                };
            }
        }
    }
}
