package com.sellara.gx.wtsm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image views of the art QR code maker; the maker reads their drawing cache to get what they
 * show (moved and scaled by the image matrix).
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
