/* Stand-in for Luban (not served by any registry): compresses one image file on a background
 * thread. Files up to ignoreBy KB are handed back unchanged; bigger ones are decoded with an
 * inSampleSize, turned upright by their EXIF orientation and re-encoded as JPEG into the target
 * dir. The listener is called on the main thread. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Posts onStart, compresses on a new thread, then posts onSuccess or onError. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener l = listener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) l.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (l != null) l.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (l != null) l.onError(e);
                            }
                        });
                    }
                }
            }, "Luban").start();
        }

        private File compress() throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("image file does not exist: " + file);
            }
            if (file.length() <= ignoreBy * 1024L) {
                return file;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("not a decodable image: " + file);
            }
            // Luban itself picks its sample size from the ratio and length of the image's sides.
            // This stub instead doubles the sample until the long side is at most MAX_SIDE. For
            // example, a 4000-pixel long side gives 2000 at sample 2, which is still too long, and
            // 1000 at sample 4, so the sample is 4.
            int sample = 1;
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + file);
            }
            bitmap = rotateUpright(bitmap, file);

            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create target dir: " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("JPEG encoding failed for " + file);
                }
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }

        private static Bitmap rotateUpright(Bitmap bitmap, File source) {
            int degrees;
            try {
                int orientation = new ExifInterface(source.getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (Exception e) {
                degrees = 0;
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
