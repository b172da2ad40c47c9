/* Plain stand-in for GPUImage's GPUImageHighlightShadowFilter (the served gpuimage-library needs
   OpenGL ES 2 / EGL, which Robolectric does not provide): no CPU equivalent here; the image is
   unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    public GPUImageHighlightShadowFilter() {
    }
}
