/*
 * Holder for video posts, type 3: inflates viewstub_videobody and takes its CircleVideoView in
 * initSubView.
 */
package com.sellara.gx.wtsm.ui.friendcircle.viewholder;

import android.view.View;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.friendcircle.CircleVideoView;

/** A video post's row: its cover and play button. */
public class VideoViewHolder extends CircleViewHolder {
    public CircleVideoView videoView;

    public VideoViewHolder(View itemView) {
        super(itemView, 3, R.layout.viewstub_videobody);
    }

    @Override
    protected void initSubView(View body) {
        // Set while the base constructor runs, before this class's constructor body.
        videoView = (CircleVideoView) body.findViewById(R.id.videoView);
    }
}
