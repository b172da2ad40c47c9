/* Plain stand-in for GPUImage's GPUImageSepiaFilter (the served gpuimage-library needs OpenGL ES 2
   / EGL, which Robolectric does not provide): on the CPU, a sepia-tone colour matrix. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {

    public GPUImageSepiaFilter() {
    }

    @Override
    float[] colorMatrix() {
        return new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0};
    }
}
