/* Plain stand-in for GPUImage's GPUImageSaturationFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): on the CPU, mixes each pixel with its luminance
   (0 = grey, 1 = unchanged, above 1 = more saturated). */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    float[] colorMatrix() {
        float s = saturation, t = 1 - s;
        float r = 0.2125f * t, g = 0.7154f * t, b = 0.0721f * t;
        return new float[]{
                r + s, g, b, 0, 0,
                r, g + s, b, 0, 0,
                r, g, b + s, 0, 0,
                0, 0, 0, 1, 0};
    }
}
