package com.sellara.gx.wtsm.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The view the LiteAV player draws a video into.
 */
public class TCVideoView extends TXCloudVideoView {

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
