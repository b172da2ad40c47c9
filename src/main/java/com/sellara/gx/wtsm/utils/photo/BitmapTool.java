package com.sellara.gx.wtsm.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Small copies of pictures.
 */
public class BitmapTool {

    /** A copy of the picture 80 dp wide, in its own proportions, for previews. */
    public static Bitmap creatThumbnail(Context context, Bitmap bitmap) {
        int width = (int) (80 * context.getResources().getDisplayMetrics().density);
        int height = Math.max(1, width * bitmap.getHeight() / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
