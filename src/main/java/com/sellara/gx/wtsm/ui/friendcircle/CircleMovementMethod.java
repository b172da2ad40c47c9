/*
 * On each ACTION_DOWN it finds the character under the finger in the text layout. If that
 * character is in a clickable span, it remembers the span and lays a background colour span over
 * it; otherwise it tints the whole TextView. UP or CANCEL removes the tint. On UP a remembered
 * span gets its onClick, and then its highlight and the selection are removed. The fields pressed
 * and highlight carry this state from DOWN to the end of the gesture.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text be tapped (highlighting the span while pressed); a touch
 * outside any span is passed on to the TextView itself (isPassToTv()).
 */
public class CircleMovementMethod extends LinkMovementMethod {
    /**
     * Colour resource ids, resolved on each touch: the first tints the whole view, the second
     * highlights a pressed span.
     */
    private final int textviewSelectColor;
    private final int clickSelectColor;
    private ClickableSpan pressed;
    private BackgroundColorSpan highlight;
    private boolean passToTv = true;

    public CircleMovementMethod(int textviewSelectColor, int clickSelectColor) {
        this.textviewSelectColor = textviewSelectColor;
        this.clickSelectColor = clickSelectColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Layout layout = widget.getLayout();
            // Removing the padding and adding the scroll offset turns the touch point into layout
            // coordinates, so a scrolled text still maps to the right character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            ClickableSpan[] spans = new ClickableSpan[0];
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            }
            if (spans.length > 0) {
                pressed = spans[0];
                passToTv = false;
                highlight = new BackgroundColorSpan(widget.getResources().getColor(clickSelectColor));
                buffer.setSpan(highlight, buffer.getSpanStart(pressed), buffer.getSpanEnd(pressed), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
            passToTv = true;
            widget.setBackgroundColor(widget.getResources().getColor(textviewSelectColor));
            // Returning false leaves a touch outside any span to the TextView's own handling.
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            widget.setBackgroundResource(android.R.color.transparent);
            if (pressed != null) {
                if (action == MotionEvent.ACTION_UP) {
                    pressed.onClick(widget);
                }
                buffer.removeSpan(highlight);
                Selection.removeSelection(buffer);
                pressed = null;
                return true;
            }
        }
        // During a move the event is claimed only while a span is pressed; moving off the span
        // does not cancel it, so UP still clicks it.
        return pressed != null;
    }
}
