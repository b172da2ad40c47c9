/*
 * Shows a post's media pages for PhotoDetailsActivity, one item_details_circle view per
 * PhotoDetailsBean. For every item, the image at Properties.imgUrl plus the item's imgUrl is
 * loaded into photo_view_img. Items with a video URL also show the TCVideoView. Tapping the shown
 * view asks the activity passed to setPdActivity to run its top and bottom animations. startPlay
 * configures the TXLivePlayer fields and starts a stream into a given video view.
 */
package com.sellara.gx.wtsm.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.PhotoDetailsActivity;
import com.sellara.gx.wtsm.model.PhotoDetailsBean;
import com.sellara.gx.wtsm.ui.video.TCVideoView;
import com.sellara.gx.wtsm.utils.Properties;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

public class PhotoDetailsAdapter extends BaseRecyclerAdapter<BaseViewHolder, PhotoDetailsBean> {
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Set through setPdActivity. While it is null, taps on images or videos do nothing.
     */
    private PhotoDetailsActivity pdActivity;
    private ITXLivePlayListener livePlayListener;

    public void setPdActivity(PhotoDetailsActivity pdActivity) {
        this.pdActivity = pdActivity;
    }

    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details_circle, parent, false);
        return new BaseViewHolder(view);
    }

    public void setITXLivePlayListener(ITXLivePlayListener livePlayListener) {
        this.livePlayListener = livePlayListener;
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        ImageView photo_view_img = holder.getImageView(R.id.photo_view_img);
        TCVideoView tcVideoView = (TCVideoView) holder.getView(R.id.video_view);
        Log.e("dfdfad", "mOnBindViewHolder: " + Properties.imgUrl + data.get(position).getVideoUrl());
        // Only a null videoUrl selects the image-only layout; any non-null value, even an empty
        // one, shows the video view.
        if (data.get(position).getVideoUrl() != null) {
            tcVideoView.setVisibility(View.VISIBLE);
            // In the video case the item's image is still loaded into photo_view_img.
            Glide.with(mContext).load(Properties.imgUrl + data.get(position).getImgUrl()).into(photo_view_img);
            // Clicks are taken on the video view in this branch and on the image view in the
            // other. Each calls setTopllAnima, then setBottomAnima, on the activity.
            tcVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pdActivity != null) {
                        pdActivity.setTopllAnima();
                        pdActivity.setBottomAnima();
                    }
                }
            });
        } else {
            tcVideoView.setVisibility(View.GONE);
            photo_view_img.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(Properties.imgUrl + data.get(position).getImgUrl()).into(photo_view_img);
            photo_view_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pdActivity != null) {
                        pdActivity.setTopllAnima();
                        pdActivity.setBottomAnima();
                    }
                }
            });
        }
    }

    /**
     * Attaches the player to tcVideoView, sets decoding, rotation, render mode and the stored
     * config, then starts the URL with a fixed play type. It returns true only when the player
     * reports 0. mTXLivePlayer and mTXPlayConfig must be set before this is called.
     */
    private boolean startPlay(TCVideoView tcVideoView, String videoUrl) {
        mTXLivePlayer.setPlayerView(tcVideoView);
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                startPlay(tcVideoView, videoUrl);
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        // 关闭硬件解码
        mTXLivePlayer.enableHardwareDecode(false);
        // 设置画面渲染的方向
        mTXLivePlayer.setRenderRotation(0);
        // 设置画面渲染模式
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);


        // 视频流开始播放
        int play_result = mTXLivePlayer.startPlay(videoUrl, 6);
        Log.e("dddd", "startPlay: " + play_result);
        return play_result == 0;
    }
}
