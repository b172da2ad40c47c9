package com.sellara.gx.wtsm.ui.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.sellara.gx.wtsm.R;

/**
 * Pull-down refresh and pull-up load-more around one scrolling child, the view with id swipe_target.
 * An optional header (id swipe_refresh_header) sits above it and an optional footer (id
 * swipe_load_more_footer) below it. Dragging the target down from its top, or up from its bottom, moves
 * it with the finger at half speed and shows the header or footer; letting go past the trigger distance
 * starts refreshing or loading more, which keeps the target moved and calls the listener, until
 * setRefreshing(false) or setLoadingMore(false). A header or footer that implements SwipeTrigger is told
 * each step, and one that implements SwipeRefreshTrigger or SwipeLoadMoreTrigger is told when loading
 * starts.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View header, target, footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing, loadingMore, dragging, pullingDown;
    private final int triggerOffset, touchSlop;
    /** How far the target is moved: above 0 down (header shown), below 0 up (footer shown). */
    private int offset;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.swipe_refresh_header);
        target = findViewById(R.id.swipe_target);
        footer = findViewById(R.id.swipe_load_more_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** true shows the header and calls the refresh listener (once); false puts the target back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(triggerOffset);
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            finish(header);
        }
    }

    /** true shows the footer and calls the load-more listener (once); false puts the target back. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            moveTo(-triggerOffset);
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            finish(footer);
        }
    }

    private void finish(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
            ((SwipeTrigger) trigger).onReset();
        }
        moveTo(0);
    }

    private void moveTo(int value) {
        offset = value;
        View shown = offset > 0 ? header : footer;
        if (shown instanceof SwipeTrigger) {
            ((SwipeTrigger) shown).onMove(offset, Math.abs(offset) >= triggerOffset, !dragging);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean down = dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1);
                boolean up = dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1);
                if (down || up) {
                    dragging = true;
                    pullingDown = down;
                    View shown = down ? header : footer;
                    if (shown instanceof SwipeTrigger) {
                        ((SwipeTrigger) shown).onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // a pull stays on the side it started on
                moveTo((int) (pullingDown ? Math.max(0, dy) : Math.min(0, dy)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                View shown = offset > 0 ? header : footer;
                if (shown instanceof SwipeTrigger) {
                    ((SwipeTrigger) shown).onRelease();
                }
                if (offset >= triggerOffset) {
                    setRefreshing(true);
                } else if (offset <= -triggerOffset) {
                    setLoadingMore(true);
                } else {
                    finish(shown);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (target != null) {
            target.layout(0, offset, width, height + offset);
        }
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
        }
    }
}
