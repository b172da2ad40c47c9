/*
 * Lets the user pick background music from a server list, preview it and return the choice.
 * initView creates the player, reads the token and calls requestMusic, which fetches the list with
 * xUtils, parses it with Gson and installs PlayMuiscAdapter. Tapping a row stores its index,
 * highlights it, shows the spinner and calls play. play streams the track asynchronously, and
 * PreparedListener starts it and hides the spinner. The send button returns the chosen track's id
 * and name with result code 11, and onDestroy releases the player and clears WebView cookies.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.PlayMuiscAdapter;
import com.sellara.gx.wtsm.model.MusicResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PlayMusicActivity extends BaseActivity {
    private ListView whole_music_lv;
    /**
     * -1 means no row has been chosen yet. It is given to the adapter when the adapter is created,
     * so no row starts highlighted.
     */
    private int selectedPosition = -1;
    public MediaPlayer mediaPlayer;
    /**
     * Index of the track that the send button returns. It starts at 0, so sending without tapping
     * a row returns the first track.
     */
    int itemPostion;
    private AVLoadingIndicatorView avi;
    /**
     * Starts empty, so the send button's isEmpty check holds until the response arrives. onSuccess
     * then replaces it with the parsed server list.
     */
    private List<MusicResult.DataBean> list;
    private PlayMuiscAdapter muiscAdapter;
    String token;

    @Override
    protected void initView() {
        whole_music_lv = (ListView) findViewById(R.id.whole_music_lv);     //全部歌曲listview
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi_play);
        mediaPlayer = new MediaPlayer();
        list = new ArrayList<>();
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            token = SharedData.getInstance().getString("token");

        }
        // The request is asynchronous, so the list view has no adapter and no rows until onSuccess
        // runs.
        requestMusic();

        whole_music_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                itemPostion = position;
                muiscAdapter.setSelectedPosition(selectedPosition);
                avi.show();
                play(position);
            }
        });

    }

    private void requestMusic() {
        String url = "https://api.example/index.php/api/card/edit_music";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("商脉Result", result);
                Gson gson = new Gson();
                MusicResult musicResult = gson.fromJson(result, MusicResult.class);
                list = musicResult.getData();

                Log.e("LISTSIZE", list.size() + "");

                //设置适配器
                muiscAdapter = new PlayMuiscAdapter(PlayMusicActivity.this, list, selectedPosition);
                // Rows exist only once this adapter is set, so the item click handler cannot run
                // before muiscAdapter is assigned.
                whole_music_lv.setAdapter(muiscAdapter);
                avi.hide();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {


            }
        });

    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("背景音乐")
                .setRight("发送")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing to send until the list has tracks.
                        if (list.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent();
                        // The caller receives the track's id under music_id and its name under
                        // music_name, along with result code 11.
                        intent.putExtra("music_id", list.get(itemPostion).getId());
                        intent.putExtra("music_name", list.get(itemPostion).getName());
                        setResult(11, intent);
                        finish();
                    }
                }).create();

    }

    @Override
    public void initData() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_playmusic);
    }


    public void play(int position) {
        try {
            // reset puts the player back to idle, so a new source can be set even while the
            // previous track plays or prepares.
            mediaPlayer.reset();
            // The track address is Properties.imgUrl followed by the item's url. itemPostion
            // equals position here, because the click handler sets both just before calling play.
            mediaPlayer.setDataSource(Properties.imgUrl + list.get(itemPostion).getUrl());

            // The stream is prepared off the main thread; onPrepared starts it.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(position));
        } catch (Exception e) {
            // Failures such as a bad source are only printed, and no playback starts.
            e.printStackTrace();
        }

    }

    /**
     * Holds the row position it was created for. Once the asynchronous prepare finishes, it starts
     * playback and hides the loading spinner.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int positon;

        public PreparedListener(int positon) {
            this.positon = positon;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            if (positon > 0) {
                mediaPlayer.seekTo(positon);
            }

            avi.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop and then release frees the native player. This runs after the base class's own
        // teardown.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // CookieSyncManager must exist before getInstance is called. removeAllCookie clears every
        // WebView cookie, and sync flushes that change.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
