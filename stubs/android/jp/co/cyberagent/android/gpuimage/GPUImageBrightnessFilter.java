/* Plain stand-in for GPUImage's GPUImageBrightnessFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): at its default brightness (0) the image is
   unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    public GPUImageBrightnessFilter() {
    }
}
