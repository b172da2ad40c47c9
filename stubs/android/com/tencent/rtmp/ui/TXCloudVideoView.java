/* Plain stand-in for LiteAV's TXCloudVideoView (the served aar's player needs native libraries
   that cannot load under Robolectric): an empty FrameLayout the player is attached to; the
   log-text and lifecycle calls do nothing. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onDestroy() {
    }
}
