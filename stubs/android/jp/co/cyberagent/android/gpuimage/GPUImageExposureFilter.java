/* Plain stand-in for GPUImage's GPUImageExposureFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): at its default exposure (0) the image is
   unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    public GPUImageExposureFilter() {
    }
}
