package com.sellara.gx.wtsm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AppUtil {

    /**
     * The device's Android id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The phone's primary shared storage as the code names it in paths. */
    private static final String STORAGE = "/storage/emulated/0";
    /** The gallery folder of the art QR code maker: the last code and the photo under it. */
    private static final String CODE_FOLDER = "我的微通三维码";

    /**
     * The image at that path, or null when there is no such file. A path on the primary shared
     * storage is read from where Environment puts that storage.
     */
    public static Bitmap getDiskBitmap(String path) {
        if (path.startsWith(STORAGE + "/")) {
            path = new File(Environment.getExternalStorageDirectory(), path.substring(STORAGE.length() + 1)).getPath();
        }
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /** Saves the QR code as the gallery's 我的微通三维码/mycode.jpg. */
    public static void saveCodeToGallery(Context context, Bitmap bitmap) {
        saveToGallery(context, bitmap, "mycode.jpg");
    }

    /** Saves the photo under the code as the gallery's 我的微通三维码/myqrcode.jpg. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        saveToGallery(context, bitmap, "myqrcode.jpg");
    }

    private static void saveToGallery(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), CODE_FOLDER);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * Downloads the picture at url; null when it cannot be had.
     */
    public static Bitmap returnBitmap(String url) {
        try {
            InputStream in = new URL(url).openConnection().getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The app's own package information.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
