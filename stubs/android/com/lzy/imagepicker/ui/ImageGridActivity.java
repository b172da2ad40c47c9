/* Stand-in for ImagePicker's ImageGridActivity (not served by any registry): instead of its own
 * grid it hands on to the system's picker (ACTION_GET_CONTENT of image/*) or, with the boolean
 * extra EXTRAS_TAKE_PICKERS, to the camera (ACTION_IMAGE_CAPTURE). The returned pictures are copied
 * to files in the cache dir, cropped to ImagePicker's output size when crop is on in single mode,
 * and handed back with ImagePicker.RESULT_CODE_ITEMS as an ArrayList of ImageItem under
 * ImagePicker.EXTRA_RESULT_ITEMS. It has no views of its own. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera instead of the picker. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    /** Optional ArrayList of ImageItem already selected; in multi mode the picks are added to it. */
    private static final String EXTRAS_IMAGES = "IMAGES";

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final String STATE_LAUNCHED = "imagepicker_launched";
    private static final String STATE_CAMERA_URI = "imagepicker_camera_uri";

    private final ImagePicker picker = ImagePicker.getInstance();
    private boolean launched;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean(STATE_LAUNCHED);
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        if (!launched) {
            launched = true;
            if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
                openCamera();
            } else {
                openGallery();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCHED, launched);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to a new MediaStore entry, which needs no FileProvider; without one the
        // camera's thumbnail in the "data" extra is used.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (picker.isMultiMode() && picker.getSelectLimit() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        if (resultCode == RESULT_OK) {
            if (picker.isMultiMode()) {
                addPrevious(items);
            }
            List<String> paths = requestCode == REQUEST_CAMERA ? cameraResult(data) : galleryResult(data);
            for (String path : paths) {
                // The limit is applied only after the system picker returns: extra picks are
                // dropped without notice, and items passed in earlier count toward it.
                // ImagePicker's own grid refuses more selections once the limit is reached.
                if (items.size() >= Math.max(1, picker.getSelectLimit())) {
                    break;
                }
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
            if (picker.isCrop() && !picker.isMultiMode() && items.size() == 1) {
                // ImagePicker opens its crop screen here, where the user moves a frame sized by
                // focusWidth and focusHeight. This stub centre-crops with no user input, and never
                // reads those two sizes.
                String cropped = crop(items.get(0).path);
                if (cropped != null) {
                    items.get(0).path = cropped;
                }
            }
        } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (Exception ignored) {
            }
        }
        if (resultCode != RESULT_OK || items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // A parcelable list is also an ArrayList, so getSerializableExtra and
            // getParcelableArrayListExtra both read it.
            Intent result = new Intent();
            result.putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private void addPrevious(List<ImageItem> items) {
        Serializable previous = getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (previous instanceof List) {
            for (Object o : (List<?>) previous) {
                if (o instanceof ImageItem && ((ImageItem) o).path != null) {
                    items.add((ImageItem) o);
                }
            }
        }
    }

    private List<String> cameraResult(Intent data) {
        List<String> paths = new ArrayList<String>();
        String path = null;
        if (cameraUri != null) {
            path = toFile(cameraUri, 0);
        }
        if (path == null && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            path = saveBitmap((Bitmap) data.getExtras().get("data"), "IMG_" + System.currentTimeMillis() + ".jpg");
        }
        if (path != null) {
            paths.add(path);
        }
        return paths;
    }

    private List<String> galleryResult(Intent data) {
        List<String> paths = new ArrayList<String>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            String path = toFile(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private File pickerDir() {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        return dir;
    }

    /** A file Uri gives its path; a content Uri is copied to a file in the cache dir. */
    private String toFile(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // Each path handed back points at a copy under the app's cache dir, which the system may
        // clear. ImagePicker's grid gives the image's own file path from MediaStore instead.
        File out = new File(pickerDir(), "IMG_" + System.currentTimeMillis() + "_" + index + "."
                + (extension != null ? extension : "jpg"));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            out.delete();
            return null;
        } finally {
            close(in);
            close(os);
        }
        return out.length() > 0 ? out.getAbsolutePath() : null;
    }

    /**
     * Turns the picture upright, centre-crops it to ImagePicker's output aspect and scales it to
     * the output size. The CIRCLE style without saveRectangle also masks a circle (saved as PNG).
     */
    private String crop(String path) {
        int outX = picker.getOutPutX() > 0 ? picker.getOutPutX() : 800;
        int outY = picker.getOutPutY() > 0 ? picker.getOutPutY() : 800;
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        if (circle) {
            outX = outY = Math.min(outX, outY);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= Math.max(outX, outY)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int degrees = exifDegrees(path);
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
        }

        float scale = Math.max(outX / (float) source.getWidth(), outY / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outX - source.getWidth() * scale) / 2f, (outY - source.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (circle) {
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(outX / 2f, outY / 2f, outX / 2f, paint);
        } else {
            canvas.drawBitmap(source, matrix, paint);
        }
        return saveBitmap(out, "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private String saveBitmap(Bitmap bitmap, String name) {
        File out = new File(pickerDir(), name);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            boolean png = name.endsWith(".png");
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(os);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
