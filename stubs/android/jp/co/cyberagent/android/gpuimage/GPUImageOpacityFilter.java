/* Plain stand-in for GPUImage's GPUImageOpacityFilter (the served gpuimage-library needs OpenGL ES
   2 / EGL, which Robolectric does not provide): keeps the opacity it is given; at 1 or above (the
   app passes 50) the image is unchanged, below 1 the alpha is scaled on the CPU. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOpacityFilter extends GPUImageFilter {

    private final float opacity;

    public GPUImageOpacityFilter(float opacity) {
        this.opacity = opacity;
    }

    @Override
    float[] colorMatrix() {
        if (opacity >= 1f) {
            return null;
        }
        float o = Math.max(0f, opacity);
        return new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, o, 0};
    }
}
