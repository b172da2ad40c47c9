/* Plain stand-in for GPUImage's GPUImageContrastFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): at its default contrast (1) the image is
   unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    public GPUImageContrastFilter() {
    }
}
