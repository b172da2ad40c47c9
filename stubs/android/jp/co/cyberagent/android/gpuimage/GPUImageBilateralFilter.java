/* Plain stand-in for GPUImage's GPUImageBilateralFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): no CPU equivalent here; the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBilateralFilter extends GPUImageFilter {

    public GPUImageBilateralFilter() {
    }
}
