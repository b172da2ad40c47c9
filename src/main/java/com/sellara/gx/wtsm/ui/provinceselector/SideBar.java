/*
 * Draws the 27 labels in equal-height cells down the view, with the chosen one in red, and maps a
 * touch's y position to a cell index. choose holds the highlighted index, or -1 for none. A letter
 * is reported only when the finger enters a different cell, and lifting or cancelling the touch
 * clears the highlight.
 */
package com.sellara.gx.wtsm.ui.provinceselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a sorted list: A to Z and #, top to bottom. Touching or sliding over it
 * reports the letter under the finger.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means nothing is highlighted; any other value is an index into LETTERS.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp in pixels, so the letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            // Places each baseline so the text sits near the middle of its cell: with a 40 px cell
            // and 30 px text, letter 0's baseline is at 40 - 5 = 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index is proportional to y: on a 540 px bar, a touch at y 100 gives 100 / 540 * 27 =
        // 5, which is "F". Values outside 0 to 26, from touches beyond the bar, are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // The view is redrawn on every event, so the highlight follows the finger and clears on
        // release.
        invalidate();
        // Consuming every event, including the first down, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
