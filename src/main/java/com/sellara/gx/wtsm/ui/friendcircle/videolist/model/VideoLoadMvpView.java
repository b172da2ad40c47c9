/*
 * Contract for a view that is told when video begins, stops, is prepared or has its source ready,
 * and that exposes its TextureVideoView.
 */
package com.sellara.gx.wtsm.ui.friendcircle.videolist.model;

import android.media.MediaPlayer;

import com.sellara.gx.wtsm.ui.friendcircle.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
    void videoBeginning();

    void videoStopped();

    void videoPrepared(MediaPlayer mediaPlayer);

    void videoResourceReady(String urlOrPath);

    TextureVideoView getVideoView();
}
