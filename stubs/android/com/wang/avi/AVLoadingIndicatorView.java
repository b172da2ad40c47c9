/* Stand-in for AVLoadingIndicatorView's AVLoadingIndicatorView (not served by any registry): a loading
 * indicator of three pulsing dots drawn in code; show() makes it visible and animates it, hide() hides
 * it at once, smoothToHide() fades it out and then hides it. */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library, this stub always draws three pulsing dots and reads no layout attribute of
 * its own except indicatorColor. The library uses indicatorName to choose among many indicator
 * styles. Its show() and hide() also wait out a short delay and a minimum show time before
 * changing visibility, while this stub shows or hides at once.
 */
public class AVLoadingIndicatorView extends View {

    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (running) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(readColor(context, attrs, Color.WHITE));
    }

    /** The layout's indicatorColor (a colour or a colour resource), else the fallback. */
    private static int readColor(Context context, AttributeSet attrs, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"indicatorColor".equals(attrs.getAttributeName(i))) {
                continue;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) {
                return context.getResources().getColor(res, null);
            }
            try {
                return Color.parseColor(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        return fallback;
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        start();
    }

    public void hide() {
        animate().cancel();
        stop();
        setVisibility(GONE);
        setAlpha(1f);
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }).start();
    }

    private void start() {
        if (!running) {
            running = true;
            removeCallbacks(tick);
            postDelayed(tick, FRAME_MS);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float step = w / 3f;
        float maxR = Math.min(step, h) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            int phase = (frame + 3 - i) % 3;
            float r = maxR * (phase == 0 ? 1f : phase == 1 ? 0.7f : 0.45f);
            canvas.drawCircle(getPaddingLeft() + step * i + step / 2f, getPaddingTop() + h / 2f, r, paint);
        }
    }
}
