/* Plain stand-in for GPUImage's GPUImageGammaFilter (the served gpuimage-library needs OpenGL ES 2
   / EGL, which Robolectric does not provide): at its default gamma (1) the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {

    public GPUImageGammaFilter() {
    }
}
