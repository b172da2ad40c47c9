/*
 * Builds the view in code: a black 160dp square ImageView for the cover, which Glide loads from
 * setVideoImgUrl, and a centred white text on top that passes taps to the play listener.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A video post's cover picture with a play button over it.
 */
public class CircleVideoView extends FrameLayout {
    private final ImageView cover;
    private OnPlayClickListener onPlayClickListener;

    public interface OnPlayClickListener {
        void onPlayClick(int pos);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 160dp in pixels, e.g. 160 × 2.0 = 320 px at density 2.
        int size = (int) (getResources().getDisplayMetrics().density * 160);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The black background shows until a cover loads, or if none is set.
        cover.setBackgroundColor(Color.BLACK);
        addView(cover, new LayoutParams(size, size));
        TextView play = new TextView(context);
        play.setText("播放");
        play.setTextColor(Color.WHITE);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayClickListener != null) {
                    // The position passed is always 0, since the view stores no item position; a
                    // tap with no listener set does nothing.
                    onPlayClickListener.onPlayClick(0);
                }
            }
        });
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoImgUrl(String url) {
        Glide.with(getContext()).load(url).into(cover);
    }

    public void setOnPlayClickListener(OnPlayClickListener l) {
        this.onPlayClickListener = l;
    }
}
