/*
 * Two buttons start either the image picker in camera mode or the system video camera for a
 * result. A returned photo list is forwarded to PublishPhotoActivity under "images", and a
 * returned video goes through TCVideoChooseActivity.publishVideo; in both cases this screen then
 * closes.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.choose.TCVideoChooseActivity;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;

import java.util.ArrayList;

/**
 * The circle's camera: "拍照" takes a photo, "录像" records a video (the system's camera), either is
 * handed to PublishPhotoActivity.
 */
public class CameraCircleActivity extends BaseActivity {
    /**
     * The request codes tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 100;
    private static final int REQUEST_VIDEO = 101;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_camera_circle);
    }

    @Override
    protected void initView() {
        findViewById(R.id.camera_photo_btn).setOnClickListener(this);
        findViewById(R.id.camera_video_btn).setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setTitle("拍摄")
                .create();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_photo_btn) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            // Sets the picker's take-picture flag so it starts with the camera rather than the
            // image grid.
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (v.getId() == R.id.camera_video_btn) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports with its own RESULT_CODE_ITEMS rather than RESULT_OK; any other
        // result, such as a cancel, leaves this screen open.
        if (requestCode == REQUEST_PHOTO && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = data.getParcelableArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Intent intent = new Intent(this, PublishPhotoActivity.class);
            intent.putParcelableArrayListExtra("images", images);
            startActivity(intent);
            // Finished so that going back from the publish screen does not return to the camera
            // choice.
            finish();
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // publishVideo shows a toast itself when the video cannot be read; this screen closes
            // either way.
            TCVideoChooseActivity.publishVideo(this, data.getData());
            finish();
        }
    }
}
