/* Plain stand-in for GPUImage's GPUImageAddBlendFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): a blend with a second image, which the app
   never sets; the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageAddBlendFilter extends GPUImageFilter {

    public GPUImageAddBlendFilter() {
    }
}
