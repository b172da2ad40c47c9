package com.sellara.gx.wtsm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to a circle (the largest one that fits inside the
 * padding), as avatars are shown. Any drawable works, so Glide's placeholders and fades do too.
 * Unless the layout names a scale type, the picture is centre-cropped.
 */
public class CircleImageView extends ImageView {

    private final Path outside = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        outside.reset();
        outside.addCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f,
                Math.max(0, Math.min(contentW, contentH)) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Draw the picture into its own layer, then wipe everything outside the circle.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(saved);
    }
}
