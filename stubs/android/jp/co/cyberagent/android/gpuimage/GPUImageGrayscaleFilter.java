/* Plain stand-in for GPUImage's GPUImageGrayscaleFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): on the CPU, each pixel becomes its luminance. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    public GPUImageGrayscaleFilter() {
    }

    @Override
    float[] colorMatrix() {
        return new float[]{
                0.2125f, 0.7154f, 0.0721f, 0, 0,
                0.2125f, 0.7154f, 0.0721f, 0, 0,
                0.2125f, 0.7154f, 0.0721f, 0, 0,
                0, 0, 0, 1, 0};
    }
}
