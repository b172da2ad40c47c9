/* Stand-in for ch.ielse SwitchView's SwitchView (not served by any registry): an on/off switch drawn in
 * code. A tap asks the listener (toggleToOn / toggleToOff), and the listener moves the switch with
 * toggleSwitch; with no listener a tap toggles the switch itself. */
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("isOpened".equals(attrs.getAttributeName(i))) {
                    opened = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Sets the state at once. */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Moves the switch to the given state (what a listener calls to accept a tap). */
    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!isEnabled()) {
            return handled;
        }
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (32 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(opened ? Color.rgb(76, 217, 100) : Color.rgb(220, 220, 220));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? left + w - r : left + r, top + r, r - 2 * d, paint);
    }
}
