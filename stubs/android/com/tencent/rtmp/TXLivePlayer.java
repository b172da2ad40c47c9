/* Plain stand-in for LiteAV's TXLivePlayer (the served aar loads native player libraries, which
   cannot load under Robolectric): it keeps the view, listener and settings it is given; startPlay
   returns 0, but nothing is decoded and no event or frame is ever fired. */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private TXCloudVideoView playerView;
    private ITXLivePlayListener playListener;
    private TXLivePlayConfig config;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public int startPlay(String url, int playType) {
        this.playUrl = url;
        return 0;
    }

    public void resume() {
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        return 0;
    }
}
