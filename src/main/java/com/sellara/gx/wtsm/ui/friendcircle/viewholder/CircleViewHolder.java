/*
 * Base holder for friend-circle rows. The constructor finds the views every row shares, creates
 * one SnsPopupWindow per holder, and then inflates the type-specific body layout into the row's
 * ViewStub. Each subclass passes its type number and body layout, and picks its own views out of
 * the inflated body in initSubView. initSubView runs inside this constructor, before any subclass
 * field initialisers, so subclasses must assign those fields there and must not give them initial
 * values.
 */
package com.sellara.gx.wtsm.ui.friendcircle.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseViewHolder;
import com.sellara.gx.wtsm.ui.friendcircle.CommentListView;
import com.sellara.gx.wtsm.ui.friendcircle.PraiseListView;
import com.sellara.gx.wtsm.ui.friendcircle.SnsPopupWindow;

/**
 * A row of the friend circle (item_friend_circle): author, text, time, delete and action buttons,
 * likes and comments; the body of its type (1 link, 2 pictures, 3 video) fills the row's ViewStub.
 */
public abstract class CircleViewHolder extends BaseViewHolder {
    /**
     * 1, 2 or 3, as passed by the subclass constructors.
     */
    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public TextView contentTv;
    public View deleteBtn;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public View digCommentBody;
    public View digLine;
    public View snsBtn;
    public SnsPopupWindow snsPopupWindow;

    public CircleViewHolder(View itemView, int viewType, int bodyLayout) {
        super(itemView);
        this.viewType = viewType;
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        contentTv = (TextView) itemView.findViewById(R.id.contentTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        digLine = itemView.findViewById(R.id.lin_dig);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        ViewStub stub = (ViewStub) itemView.findViewById(R.id.viewStub);
        // The layout has to be set before inflate. A ViewStub can be inflated only once, and that
        // happens here.
        stub.setLayoutResource(bodyLayout);
        initSubView(stub.inflate());
    }

    /**
     * Called from this constructor with the root of the inflated body, before the subclass's own
     * constructor body runs.
     */
    protected abstract void initSubView(View body);
}
