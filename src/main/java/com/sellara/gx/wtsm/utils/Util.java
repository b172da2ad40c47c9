package com.sellara.gx.wtsm.utils;

import android.graphics.Bitmap;

import com.sellara.gx.wtsm.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: pictures and videos it makes go below its external files folder.
 */
public class Util {

    /** The file name below the app's folder (the folder itself for ""), its folder made. */
    public static File getFile(String name) {
        File dir = MyApplication.GetAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApplication.GetAppContext().getFilesDir();
        }
        dir.mkdirs();
        return name.isEmpty() ? dir : new File(dir, name);
    }

    /** A file of that name below the app's folder that a writer then fills, cleared of an older one. */
    public static File CreateFile(String name) {
        File file = getFile(name);
        file.delete();
        return file;
    }

    /** Writes the bitmap as a JPEG file of that name below the app's folder. */
    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File file = getFile(fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
