/* Plain stand-in for GPUImage's GPUImageColorInvertFilter (the served gpuimage-library needs
   OpenGL ES 2 / EGL, which Robolectric does not provide): on the CPU, inverts R, G and B. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {

    public GPUImageColorInvertFilter() {
    }

    @Override
    float[] colorMatrix() {
        return new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0};
    }
}
