/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrFrameLayout (not served by any registry in
 * this form): holds a header, the content (its child from the layout) and a footer. Dragging the
 * content down when checkCanDoRefresh allows it shows the header; let go past the header's height and
 * onRefreshBegin runs. Dragging up when checkCanDoLoadMore allows it (PtrHandler2) shows the footer and
 * runs onLoadMoreBegin the same way. refreshComplete() puts everything back. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Every move of the header, content and footer takes effect at once through setOffset and an
 * immediate layout, with no scrolling animation, unlike the library, whose frame scrolls back to
 * its rest position over a set duration.
 */
public class PtrFrameLayout extends ViewGroup {

    static final int STATE_IDLE = 0;
    static final int STATE_PULL_DOWN = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_PULL_UP = 3;
    static final int STATE_LOADING = 4;

    private static final float RESISTANCE = 1.7f;

    private PtrHandler ptrHandler;
    private View header;
    private View footer;
    private View content;
    private final int touchSlop;
    private int state = STATE_IDLE;
    private int offset;
    private float downX;
    private float downY;
    private boolean dragging;

    /**
     * The attributes are passed on but none are read, so XML settings such as ptr_resistance,
     * ptr_header and ptr_content have no effect here, unlike the library, which reads them in its
     * constructor.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** Ends a refresh or a load-more: the header or footer goes away and the content returns. */
    public void refreshComplete() {
        dragging = false;
        setState(STATE_IDLE);
        setOffset(0);
    }

    protected void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Told each state change; ready is true once the pull has gone far enough to start on release. */
    protected void onPtrStateChanged(int state, boolean ready) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /** The content is the child that is not the header or footer (with two such children, the first is the header). */
    private void findContent() {
        View first = null;
        View second = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                continue;
            }
            if (first == null) {
                first = child;
            } else if (second == null) {
                second = child;
            }
        }
        if (second != null && header == null) {
            header = first;
            content = second;
        } else {
            content = first;
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    /**
     * A release starts a refresh once the pull reaches the header's height (60dp when there is no
     * header or it has no measured height), whereas the library by default asks for 1.2 times that
     * height.
     */
    private int threshold(int viewHeight) {
        return viewHeight > 0 ? viewHeight : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setState(int newState) {
        state = newState;
        boolean ready = state == STATE_PULL_DOWN ? offset >= threshold(headerHeight())
                : state == STATE_PULL_UP && -offset >= threshold(footerHeight());
        onPtrStateChanged(state, ready);
    }

    private void setOffset(int value) {
        if (offset == value) {
            return;
        }
        offset = value;
        if (getWidth() > 0) {
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
        invalidate();
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_REFRESHING || state == STATE_LOADING) {
                    break;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && ptrHandler.checkCanDoRefresh(this, content, header)) {
                        dragging = true;
                        state = STATE_PULL_DOWN;
                    } else if (dy < 0 && ptrHandler instanceof PtrHandler2
                            && ((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, content, footer)) {
                        dragging = true;
                        state = STATE_PULL_UP;
                    }
                    if (dragging) {
                        cancelChildren(ev);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (dragging) {
                    int pulled = (int) (dy / RESISTANCE);
                    setOffset(state == STATE_PULL_DOWN ? Math.max(0, pulled) : Math.min(0, pulled));
                    setState(state);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release(boolean up) {
        if (up && state == STATE_PULL_DOWN && offset >= threshold(headerHeight())) {
            setOffset(threshold(headerHeight()));
            setState(STATE_REFRESHING);
            ptrHandler.onRefreshBegin(this);
        } else if (up && state == STATE_PULL_UP && -offset >= threshold(footerHeight())) {
            setOffset(-threshold(footerHeight()));
            setState(STATE_LOADING);
            ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
        } else {
            setOffset(0);
            setState(STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            findContent();
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, unspecified);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        if (header != null) {
            int h = header.getMeasuredHeight();
            header.layout(left, top + offset - h, left + header.getMeasuredWidth(), top + offset);
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(left, bottom + offset, left + footer.getMeasuredWidth(), bottom + offset + footer.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
