/*
 * Robolectric tests of the photo-post screen. Pictures come in as the image picker's list extra
 * and fill a grid whose last cell adds more. They are reordered or deleted by dragging through the
 * screen's ItemTouchHelper callback, which is read from a private field by reflection, and then
 * posted with text. The pictures helper writes real JPEG files to the cache directory so the
 * upload has bytes to send. The tests cover refusals for empty text or no pictures, a lone video
 * posted as type 2, re-picking through the album dialog, and an upload stopped by a missing file
 * or a rejected token.
 */
package com.sellara.gx.wtsm.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivity;
import com.sellara.gx.wtsm.adapter.PublishPhotoAdapter;
import com.sellara.gx.wtsm.fragment.CircleApi;
import com.sellara.gx.wtsm.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublishPhotoActivityTest extends AppDriver {

    /** Picked pictures as the picker hands them on: files of the given sizes. */
    public static ArrayList<ImageItem> pictures(int... widths) throws Exception {
        // Each width gives one file named pick plus the width plus .jpg, 50 pixels high, so a
        // repeated width overwrites the same file. The ImageItem only has its path set, which is
        // all the screen is given here.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int w : widths) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + w + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A fresh ARGB_8888 bitmap has all pixels zero. It is compressed at quality 90
                // only so the file decodes as a JPEG.
                Bitmap.createBitmap(w, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        return items;
    }

    /**
     * Starts the screen the way a picker result reaches it: the list goes under the images extra,
     * and setup brings the activity to resumed.
     */
    private static PublishPhotoActivity open(ArrayList<ImageItem> images) {
        return Robolectric.buildActivity(PublishPhotoActivity.class,
                new Intent().putParcelableArrayListExtra("images", images)).setup().get();
    }

    @Test
    public void emptyTextOrNoPictureIsRefused() throws Exception {
        CircleApi.me("张三");
        PublishPhotoActivity screen = open(pictures(60));
        // There is a picture but no text, so the post is refused and the hint toast shows at once.
        tap(screen, R.id.right_ll);
        assertEquals("说点什么吧...", ShadowToast.getTextOfLatestToast());

        // Built with no extras, so there is no images list at all. Text is typed so that only the
        // picture rule can fail.
        PublishPhotoActivity none = Robolectric.buildActivity(PublishPhotoActivity.class).setup().get();
        type(none, R.id.content_et, "风景");
        tap(none, R.id.right_ll);
        assertEquals("必须传入最少一张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesAreReorderedAndDeletedByDragThenPosted() throws Exception {
        CircleApi.me("张三");
        PublishPhotoActivity screen = open(pictures(60, 70, 80));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.photo_recycler);
        PublishPhotoAdapter adapter = (PublishPhotoAdapter) grid.getAdapter();
        // Three pictures plus the trailing add cell make 4 items.
        assertEquals(4, adapter.getItemCount());

        // A long press picks a picture up; ItemTouchHelper then reports the drag to the screen's callback.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(screen, "myCallBack");
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        first.itemView.performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_gone_tv).getVisibility());
        // The long press showed the delete strip. onMove from cell 0 to cell 1 swaps them, so
        // after the drag ends pick70 is first.
        drag.onMove(grid, first, grid.findViewHolderForAdapterPosition(1));
        // ItemTouchHelper calls clearView when a drag ends. Calling it directly ends the drag and
        // hides the strip again.
        drag.clearView(grid, first);
        assertTrue(adapter.getData().get(0).path.endsWith("pick70.jpg"));
        assertEquals(View.GONE, screen.findViewById(R.id.delete_gone_tv).getVisibility());

        // Let go over the delete strip at the bottom.
        until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        // The drop animation duration is asked for before the child is drawn, which is the same
        // order ItemTouchHelper uses when the finger lifts.
        drag.getAnimationDuration(grid, ItemTouchHelper.ANIMATION_TYPE_DRAG, 0, 0);
        // A vertical offset of 10000 pixels puts the dragged cell far below the grid, over the
        // delete strip. clearView then removes it, and 4 cells become 3.
        drag.onChildDraw(new Canvas(), grid, second, 0, 10000, ItemTouchHelper.ACTION_STATE_DRAG, false);
        drag.clearView(grid, second);
        assertEquals(3, adapter.getItemCount());

        type(screen, R.id.content_et, "风景");
        tap(screen, R.id.right_ll);
        until(screen::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = PublishTextActivityTest.newestPost();
        assertEquals("风景", post.get("message").getAsString());
        // Two pictures remain after the delete, so the post carries two thumbnails.
        assertEquals(2, post.getAsJsonArray("small_pics").size());
    }

    @Test
    public void aLoneVideoDraggedInPlaceIsStillPostedAsTheVideo() throws Exception {
        CircleApi.me("张三");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        PublishPhotoActivity screen = Robolectric.buildActivity(PublishPhotoActivity.class, new Intent()
                .putExtra("videoPath", clip.getAbsolutePath()).putExtra("coverImgPath", pictures(60).get(0).path)).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.photo_recycler);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        // A long press followed by a drag end, with no move between them, must leave the post as a
        // video post.
        cell.itemView.performLongClick();
        ((ItemTouchHelper.Callback) field(screen, "myCallBack")).clearView(grid, cell);

        type(screen, R.id.content_et, "视频");
        tap(screen, R.id.right_ll);
        until(screen::isFinishing);
        assertEquals("2", PublishTextActivityTest.newestPost().get("type").getAsString());
    }

    @Test
    public void aNewSetFromThePickerCanBeRearranged() throws Exception {
        CircleApi.me("张三");
        PublishPhotoActivity screen = open(pictures(60));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.photo_recycler);
        // With one picture, position 1 is the add cell. Tapping it opens the source dialog, and
        // the album entry starts the picker for a result.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        tapDialog(R.id.xiangce_tv);
        // The picker's answer is fed back by hand, using ImagePicker's result code and an item
        // list of three new pictures.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, pictures(70, 80, 90)));
        // Waits until the grid shows at least four cells, meaning the new set has been applied.
        until(() -> grid.findViewHolderForAdapterPosition(3) != null);
        // A long press on the new set must still start a drag, which shows as the visible delete
        // strip.
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_gone_tv).getVisibility());
    }

    @Test
    public void aPictureThatCannotBeSentOrAnExpiredLoginEndsTheUpload() throws Exception {
        CircleApi.me("张三");
        ArrayList<ImageItem> picked = pictures(60, 70);
        // The second file is deleted after it was picked, so its upload cannot read it.
        assertTrue(new File(picked.get(1).path).delete());
        PublishPhotoActivity screen = open(picked);
        type(screen, R.id.content_et, "风景");
        tap(screen, R.id.right_ll);
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload stops, the progress dialog must be closed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // A token the server does not accept makes the screen start the login screen instead of
        // posting.
        SharedData.getInstance().set("token", "expired");
        PublishPhotoActivity again = open(pictures(60));
        type(again, R.id.content_et, "风景");
        tap(again, R.id.right_ll);
        assertEquals(WxLoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads a field by reflection. getDeclaredField looks only at the object's own class, so a
     * field declared in a superclass throws NoSuchFieldException.
     */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
