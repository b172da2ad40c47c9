/* Plain stand-in for GPUImage's GPUImage (the served gpuimage-library refuses to start without
   OpenGL ES 2 and renders through EGL, neither of which Robolectric provides): a CPU renderer.
   getBitmapWithFilterApplied returns a new ARGB_8888 copy of the image with the filter's CPU
   equivalent applied (unchanged for filters that have none), or null when no image is set. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter == null ? new GPUImageFilter() : filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null) {
            return null;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        filter.filterPixels(pixels);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
