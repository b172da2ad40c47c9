/*
 * Drives the camera screen along its two routes to publishing. A photo goes through ImagePicker's
 * grid in take mode and must reach PublishPhotoActivity as a single image. A video comes back from
 * the system recorder and must reach the next screen with its file, a cover image and its
 * duration. clip builds the video file that the second route receives.
 */
package com.sellara.gx.wtsm.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraCircleActivityTest extends AppDriver {

    /** A video file of 1024 bytes whose first frame the host's media reader knows. */
    public static Uri clip(String name) throws Exception {
        // The file sits in the app's cache folder, and a second call with the same name overwrites
        // it.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(clip);
        // Robolectric's media retriever shadow serves this 64x48 frame for the uri at time 1, so
        // the screen can take a cover picture from the file.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, 1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        return uri;
    }

    @Test
    public void aPhotoOrARecordedVideoGoesToThePublishScreen() throws Exception {
        CameraCircleActivity camera = Robolectric.buildActivity(CameraCircleActivity.class).setup().get();
        tap(camera, R.id.camera_photo_btn);
        // Taking the pending request, rather than peeking at it, lets receiveResult answer that
        // same intent.
        Intent take = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), take.getComponent().getClassName());
        assertTrue(take.getBooleanExtra("TAKE", false));
        shadowOf(camera).receiveResult(take, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, PublishPhotoActivityTest.pictures(60)));
        Intent publish = nextStarted(camera);
        assertEquals(PublishPhotoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getParcelableArrayListExtra("images").size());

        Uri uri = clip("recorded.mp4");
        // The duration is registered for the data source of the same uri, and the last assertion
        // expects "3000" to reach the next screen unchanged.
        ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), uri), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // A fresh screen is built for the video route, because the first one has already started
        // the publish screen.
        CameraCircleActivity again = Robolectric.buildActivity(CameraCircleActivity.class).setup().get();
        tap(again, R.id.camera_video_btn);
        Intent record = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        shadowOf(again).receiveResult(record, Activity.RESULT_OK, new Intent().setData(uri));
        Intent video = nextStarted(again);
        assertTrue(new File(video.getStringExtra("videoPath")).length() == 1024);
        assertTrue(new File(video.getStringExtra("coverImgPath")).exists());
        assertEquals("3000", video.getStringExtra("duration"));
    }
}
