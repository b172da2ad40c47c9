/* Plain stand-in for GPUImage's GPUImageCrosshatchFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): no CPU equivalent here; the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageCrosshatchFilter extends GPUImageFilter {

    public GPUImageCrosshatchFilter() {
    }
}
