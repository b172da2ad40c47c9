package com.sellara.gx.wtsm.ui.friendcircle.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that a list row plays its video on.
 */
public class TextureVideoView extends TextureView {

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
