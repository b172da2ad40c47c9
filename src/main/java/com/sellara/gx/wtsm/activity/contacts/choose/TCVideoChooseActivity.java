/*
 * Either launched to let the user pick a video, or used by other screens through the static
 * publishVideo. publishVideo copies the content into a local file, takes a cover frame and the
 * duration with MediaMetadataRetriever, and starts PublishPhotoActivity with the resulting paths.
 */
package com.sellara.gx.wtsm.activity.contacts.choose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.sellara.gx.wtsm.activity.contacts.PublishPhotoActivity;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chooses a video with the system's picker and hands it to PublishPhotoActivity ("videoPath", its
 * first frame as "coverImgPath", "duration" in ms).
 */
public class TCVideoChooseActivity extends Activity {
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after a recreation the picker's result is still pending, so
        // the picker is not opened twice.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            publishVideo(this, data.getData());
        }
        // The screen closes whether a video was chosen, cancelled or unreadable.
        finish();
    }

    /** Copies the video into the app's folder, takes its cover and duration, opens the publish screen. */
    public static void publishVideo(Activity activity, Uri video) {
        // One timestamp names both files, so a video and its cover share a prefix.
        long time = System.currentTimeMillis();
        File videoFile = Util.CreateFile(time + "_circle.mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever reads the source URI directly, not the local copy.
            retriever.setDataSource(activity, video);
            InputStream in = activity.getContentResolver().openInputStream(video);
            OutputStream out = new FileOutputStream(videoFile);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            Bitmap cover = retriever.getFrameAtTime();
            // The duration is the retriever's text in milliseconds and is passed on as a String.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            File coverFile = Util.saveFile(cover, time + "_cover.jpg");
            Intent intent = new Intent(activity, PublishPhotoActivity.class);
            intent.putExtra("videoPath", videoFile.getAbsolutePath());
            intent.putExtra("coverImgPath", coverFile.getAbsolutePath());
            intent.putExtra("duration", duration);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure in reading, copying or saving ends in this toast, and nothing is opened.
            ToastUtil.show(activity, "无法读取该视频");
        }
    }
}
