/* Plain stand-in for GPUImage's GPUImageFilter (the served gpuimage-library renders through OpenGL
   ES 2 and EGL, which Robolectric does not provide): the base filter, which leaves pixels
   unchanged. Subclasses with an obvious CPU equivalent give a 4x5 colour matrix (rows R, G, B, A;
   columns R, G, B, A, offset on a 0-255 scale) or override filterPixels. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** The colour matrix this filter applies, or null to leave pixels unchanged. */
    float[] colorMatrix() {
        return null;
    }

    /** Filters packed ARGB pixels in place. */
    void filterPixels(int[] argb) {
        float[] m = colorMatrix();
        if (m == null) {
            return;
        }
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            float a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            argb[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
    }

    static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }
}
