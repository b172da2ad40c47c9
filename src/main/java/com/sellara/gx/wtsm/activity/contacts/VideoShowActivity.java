/*
 * Plays the video at the intent's "videoUrl" in a TCVideoView through a Tencent TXLivePlayer, with
 * the seek bar, progress text and preview image hidden. The activity registers itself as the
 * player's listener, so each play event is passed to the view's log display. On destroy, the view
 * is released, the listener is removed and playback stops, and only then are the player fields
 * cleared.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.video.TCVideoView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

public class VideoShowActivity extends  BaseActivity implements ITXLivePlayListener{


    private TXLivePlayer mTXLivePlayer = null;
    private TCVideoView tcVideoView;

    private TXLivePlayConfig mTXPlayConfig = null;
    private TextView progress_time;
    private SeekBar seekBar;
    private long currentTime = System.currentTimeMillis();
    private String mUrl = currentTime + "sxvt_circle.mp4";
    private ImageView record_preview;
    private String rightUrl;
    private String videoUrl;
    @Override
    protected void initView() {

        tcVideoView =(TCVideoView) findViewById(R.id.video_view);
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        // videoUrl must be read before startPlay, which hands it to the player.
        videoUrl = getIntent().getStringExtra("videoUrl");
        record_preview = (ImageView) findViewById(R.id.record_preview);
        Log.e("dd", "initView: " + rightUrl);
        // startPlay needs only tcVideoView and videoUrl, so it can run before the other views are
        // looked up.
        startPlay();
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        progress_time = (TextView) findViewById(R.id.progress_time);
        seekBar.setVisibility(View.GONE);
        progress_time.setVisibility(View.GONE);
        record_preview.setVisibility(View.GONE);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    public void initData() {

    }

    private boolean startPlay() {

        mTXLivePlayer.setPlayerView(tcVideoView);
        mTXLivePlayer.setPlayListener(this);

        // Hardware decoding is switched off, so the player decodes in software.
        mTXLivePlayer.enableHardwareDecode(false);

        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);

        mTXLivePlayer.setConfig(mTXPlayConfig);

        int result = mTXLivePlayer.startPlay(videoUrl, 6);

        // Returns true only when the player's startPlay call returns 0.
        return result == 0;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // The null check covers play events that arrive after onDestroy has cleared the view.
        if (tcVideoView != null) {
            tcVideoView.setLogText(null, bundle, event);
        }
        // 2006: playback ended
        if (event == 2006) {
            mTXLivePlayer.resume();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is released first. stopPlay then detaches this listener before stopping, so no
        // later play event reaches the fields that are nulled below.
        tcVideoView.onDestroy();
        stopPlay(true);
        mTXLivePlayer = null;
        mTXPlayConfig = null;
        tcVideoView = null;

    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            // Removing the listener before stopping keeps onPlayEvent, and its resume call, from
            // running against a player this activity is discarding.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }
}
