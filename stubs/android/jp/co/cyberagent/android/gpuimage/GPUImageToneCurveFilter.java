/* Plain stand-in for GPUImage's GPUImageToneCurveFilter (the served gpuimage-library needs OpenGL
   ES 2 / EGL, which Robolectric does not provide): applies a Photoshop .acv curve file on the CPU.
   The file holds a version and a curve count (16-bit each), then per curve a point count and
   (output, input) pairs; the curves read are composite, red, green and blue. Between points the
   curve is interpolated linearly. With no file read, or an unreadable one, the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    /** Lookup tables for composite, red, green, blue; null until a curve file is read. */
    private int[][] tables;

    public GPUImageToneCurveFilter() {
    }

    public void setFromCurveFileInputStream(InputStream input) {
        int[][] read = new int[4][];
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort(); // version
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int n = in.readShort();
                int[] xs = new int[n];
                int[] ys = new int[n];
                for (int i = 0; i < n; i++) {
                    ys[i] = in.readShort();
                    xs[i] = in.readShort();
                }
                if (c < 4) {
                    read[c] = table(xs, ys);
                }
            }
        } catch (IOException | RuntimeException e) {
            return;
        } finally {
            try {
                input.close();
            } catch (Exception ignored) {
            }
        }
        for (int c = 0; c < 4; c++) {
            if (read[c] == null) {
                read[c] = table(new int[]{0, 255}, new int[]{0, 255});
            }
        }
        tables = read;
    }

    private static int[] table(int[] xs, int[] ys) {
        int[] t = new int[256];
        if (xs.length == 0) {
            for (int v = 0; v < 256; v++) {
                t[v] = v;
            }
            return t;
        }
        for (int v = 0; v < 256; v++) {
            int y;
            if (v <= xs[0]) {
                y = ys[0];
            } else if (v >= xs[xs.length - 1]) {
                y = ys[ys.length - 1];
            } else {
                int i = 1;
                while (xs[i] < v) {
                    i++;
                }
                int x0 = xs[i - 1], x1 = xs[i];
                y = x1 == x0 ? ys[i] : ys[i - 1] + (ys[i] - ys[i - 1]) * (v - x0) / (x1 - x0);
            }
            t[v] = Math.max(0, Math.min(255, y));
        }
        return t;
    }

    @Override
    void filterPixels(int[] argb) {
        if (tables == null) {
            return;
        }
        int[] all = tables[0], red = tables[1], green = tables[2], blue = tables[3];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int r = all[red[(c >> 16) & 0xff]];
            int g = all[green[(c >> 8) & 0xff]];
            int b = all[blue[c & 0xff]];
            argb[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
