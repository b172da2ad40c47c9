/* Plain stand-in for GPUImage's GPUImageRGBFilter (the served gpuimage-library needs OpenGL ES 2 /
   EGL, which Robolectric does not provide): at its default (1, 1, 1) the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {

    public GPUImageRGBFilter() {
    }
}
