/* Stand-in for skydoves MultiColorPicker's MultiColorPickerView (not served by any registry): a colour
 * palette (the layout's "palette" drawable, else the view's background, else an HSV wheel drawn in
 * code) with selectors; a touch moves the nearest selector there, reads the palette's colour under it
 * and tells that selector's ColorListener. A small flag above the selector shows the colour. */
package com.skydoves.multicolorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.multicolorpicker.listeners.ColorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, where a custom flag view can be set, this stub draws each selector's flag as
 * a plain circle filled with that selector's picked colour, and it offers no way to set a flag
 * view.
 */
public class MultiColorPickerView extends View {

    public enum FlagMode {
        ALWAYS, LAST
    }

    private static class Selector {
        final Drawable drawable;
        final ColorListener listener;
        float x = -1;
        float y = -1;
        int color = Color.WHITE;

        Selector(Drawable drawable, ColorListener listener) {
            this.drawable = drawable;
            this.listener = listener;
        }
    }

    private final List<Selector> selectors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable palette;
    private Selector last;
    private FlagMode flagMode = FlagMode.ALWAYS;
    private boolean flagFlipable = true;

    public MultiColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("palette".equals(attrs.getAttributeName(i)) && res != 0) {
                    palette = context.getResources().getDrawable(res, context.getTheme());
                }
            }
        }
    }

    public void addSelector(Drawable drawable, ColorListener colorListener) {
        Selector selector = new Selector(drawable, colorListener);
        selectors.add(selector);
        last = selector;
        invalidate();
    }

    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
        invalidate();
    }

    public void setFlagFlipable(boolean flipable) {
        this.flagFlipable = flipable;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selectors.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = Math.max(0, Math.min(getWidth() - 1, event.getX()));
        float y = Math.max(0, Math.min(getHeight() - 1, event.getY()));
        if (action == MotionEvent.ACTION_DOWN) {
            last = nearest(x, y);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!insideWheel(x, y)) {
            return true;
        }
        last.x = x;
        last.y = y;
        last.color = colorAt(x, y);
        invalidate();
        if (last.listener != null) {
            last.listener.onColorSelected(new ColorEnvelope(last.color));
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Selector nearest(float x, float y) {
        Selector best = last;
        float bestDist = Float.MAX_VALUE;
        for (Selector s : selectors) {
            if (s.x < 0) {
                return s; // a selector never placed yet takes the touch
            }
            float d = (s.x - x) * (s.x - x) + (s.y - y) * (s.y - y);
            if (d < bestDist) {
                bestDist = d;
                best = s;
            }
        }
        return best;
    }

    private Drawable paletteDrawable() {
        return palette != null ? palette : getBackground();
    }

    private boolean insideWheel(float x, float y) {
        if (paletteDrawable() != null) {
            return true;
        }
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return dx * dx + dy * dy <= r * r;
    }

    /** The palette's colour at a point of this view. */
    private int colorAt(float x, float y) {
        Drawable d = paletteDrawable();
        if (d == null) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float dx = x - getWidth() / 2f;
            float dy = y - getHeight() / 2f;
            float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            float sat = r <= 0 ? 0 : Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / r);
            return Color.HSVToColor(new float[]{hue, sat, 1f});
        }
        if (d instanceof ColorDrawable) {
            return ((ColorDrawable) d).getColor();
        }
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            int bx = (int) (x * b.getWidth() / Math.max(1, getWidth()));
            int by = (int) (y * b.getHeight() / Math.max(1, getHeight()));
            return b.getPixel(Math.min(b.getWidth() - 1, bx), Math.min(b.getHeight() - 1, by));
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(canvas);
        int color = b.getPixel((int) x, (int) y);
        b.recycle();
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette != null) {
            palette.setBounds(0, 0, getWidth(), getHeight());
            palette.draw(canvas);
        } else if (getBackground() == null) {
            drawWheel(canvas);
        }
        float size = 24 * getResources().getDisplayMetrics().density;
        for (Selector s : selectors) {
            if (s.x < 0) {
                continue;
            }
            if (s.drawable != null) {
                s.drawable.setBounds((int) (s.x - size / 2), (int) (s.y - size / 2), (int) (s.x + size / 2), (int) (s.y + size / 2));
                s.drawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(s.x, s.y, size / 2, paint);
            }
            if (flagMode == FlagMode.ALWAYS || (flagMode == FlagMode.LAST && s == last)) {
                float fy = s.y - size * 1.5f;
                if (fy < size / 2 && flagFlipable) {
                    fy = s.y + size * 1.5f;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.color);
                canvas.drawCircle(s.x, fy, size / 2, paint);
            }
        }
    }

    private void drawWheel(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        int rings = 8;
        for (int ring = rings; ring > 0; ring--) {
            float rr = r * ring / rings;
            for (int deg = 0; deg < 360; deg += 10) {
                paint.setColor(Color.HSVToColor(new float[]{deg + 5, (float) ring / rings, 1f}));
                canvas.drawArc(cx - rr, cy - rr, cx + rr, cy + rr, deg, 10, true, paint);
            }
        }
    }
}
