/*
 * Rebuilds every tag view from the ListAdapter whenever the adapter reports a change, and that
 * also drops the selection. Taps go through toggle, which keeps mSelected and each view's selected
 * state in step. onMeasure and onLayout use the same wrapping rule with margins counted, so the
 * measured height matches where the children are placed. Children must carry MarginLayoutParams,
 * and the generate and check methods enforce that.
 */
package com.sellara.gx.wtsm.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its adapter's tag views out in rows, left to right, wrapping at its width. In checked mode 1
 * one tag, in mode 2 any number can be selected by tapping; each change reports the selected
 * positions to the OnTagSelectListener. Mode 0 selects nothing.
 */
public class FlowTagLayout extends ViewGroup {
    private ListAdapter mAdapter;
    private int mTagCheckMode;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Holds the selected adapter positions in tap order. The listener gets a copy, so it cannot
     * change this list.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any notifyDataSetChanged on the adapter lands here and rebuilds all tags, which
            // clears the selection.
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, because it is registered without a check.
        mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        // Positions may now name different items, so the old selection is dropped without telling
        // the listener.
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is null here, so each reload inflates new views.
            final View tag = mAdapter.getView(i, null, this);
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                }
            });
        }
    }

    private void toggle(int position, View tag) {
        if (mTagCheckMode == 0) {
            return;
        }
        if (mSelected.contains(position)) {
            // Integer.valueOf selects remove(Object). remove(int) would delete by index, so
            // removing position 3 would drop the fourth entry instead of the value 3.
            mSelected.remove(Integer.valueOf(position));
            tag.setSelected(false);
        } else {
            if (mTagCheckMode == 1) {
                // In single mode every child is cleared before the new tag is set, so at most one
                // stays selected. Tapping the selected tag again goes through the branch above and
                // leaves none.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
                mSelected.clear();
            }
            mSelected.add(position);
            tag.setSelected(true);
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a tag wider than maxWidth alone on a row and avoids an empty row
            // before it. For example, with maxWidth 300 and tags of 120, 120 and 100, the third
            // gives 340 > 300 and starts row two. The height is then the sum of each row's tallest
            // tag.
            if (bounded && lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // EXACTLY takes the given width, while AT_MOST and UNSPECIFIED take the widest row.
        setMeasuredDimension(bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : width,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrap test as onMeasure, applied here against the width actually
            // given, r - l.
            if (x + childWidth > maxWidth && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // The child sits inside its margins, and x then advances by its margin-inclusive
            // width.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are converted by generateLayoutParams(LayoutParams), so the
        // MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
