/*
 * A popup holding a row of white text items on a dark grey strip, built from mActionItems in the
 * constructor; itemViews keeps each item's TextView at the same index. To relabel an item, a
 * caller changes its mTitle through getmActionItems and then calls update. A tap closes the popup
 * and then reports the item and its index. showPopupWindow measures the content so the popup's
 * right edge meets the anchor's left edge.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The small popup beside a post's action button: item 0 like ("赞", or "取消" when liked), item 1
 * comment ("评论").
 */
public class SnsPopupWindow extends PopupWindow {
    /**
     * mActionItems and itemViews are filled together, so index i in one matches index i in the
     * other; update relies on this.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public SnsPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(Color.DKGRAY);
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        for (int i = 0; i < mActionItems.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setPadding(40, 20, 40, 20);
            item.setText(mActionItems.get(i).mTitle);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes first, so the popup closes even when no listener is set.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mActionItems.get(position), position);
                    }
                }
            });
            content.addView(item);
            itemViews.add(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background leaves only the content's dark grey visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /** Shows the items' current titles. */
    @Override
    public void update() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setText(mActionItems.get(i).mTitle);
        }
        super.update();
    }

    /** Opens to the left of the anchor. */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The content has not been laid out before its first show, so it is measured here to get
        // the width needed for placement.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x is the anchor's left edge minus the popup's width and y is the anchor's top, so the
        // popup sits level with the anchor, on its left.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(), location[1]);
    }
}
