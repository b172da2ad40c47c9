/*
 * One busy flag is shared by both rows, so while a refresh or a load-more is running no second
 * request starts. It stays set until the owner calls setOnRefreshComplete, which clears it and
 * restores both labels. The pull is tracked only for gestures that start while the header is the
 * first visible position; a downY of -1 means no pull is tracked.
 */
package com.sellara.gx.wtsm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh row on top and a load-more row at the bottom. Pulling the list down
 * from its top and letting go calls refresh(); reaching the bottom row (scrolling to it or tapping
 * it) calls loadingMore(). setOnRefreshComplete() resets both rows. The top row is a header, so item
 * positions are list index + 1.
 */
public class YanRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Pull distance in dp past which letting go refreshes; it is multiplied by density, e.g. 60 ×
     * 2.0 = 120 px.
     */
    private static final int PULL_DP = 60;

    public interface onRefreshListener {
        void refresh();

        void loadingMore();
    }

    private final TextView header;
    private final TextView footer;
    private onRefreshListener listener;
    /**
     * Holds -1 when no gesture is tracked; ACTION_DOWN sets it to the touch's Y only when the list
     * is at its top.
     */
    private float downY = -1;
    /**
     * Set when refresh or loadingMore is called and cleared only by setOnRefreshComplete, so a
     * listener that never calls that method blocks both actions for good.
     */
    private boolean busy;

    public YanRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        footer = row(context, "加载更多");
        // Both rows are added as non-selectable list rows, so getCount includes them and the
        // footer is always the last position.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setOnScrollListener(this);
    }

    private TextView row(Context context, String text) {
        TextView row = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        return row;
    }

    public void setonRefreshListener(onRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshComplete() {
        busy = false;
        header.setText("下拉刷新");
        footer.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Computed once before the switch from the stored down point; only the MOVE and UP
        // branches read it.
        boolean pulled = downY >= 0 && ev.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts below the top row is not tracked at all.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulled && !busy) {
                    header.setText("松开刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && !busy && listener != null) {
                    busy = true;
                    header.setText("正在刷新…");
                    listener.refresh();
                }
                // Cleared on UP so the next gesture starts untracked.
                downY = -1;
                break;
            default:
                break;
        }
        // Scrolling still goes through normal ListView handling, whether or not a pull was made.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the footer (index getCount() - 1) visible; a list short
        // enough to show the footer triggers this on every stop.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (!busy && listener != null) {
            busy = true;
            footer.setText("正在加载…");
            listener.loadingMore();
        }
    }
}
