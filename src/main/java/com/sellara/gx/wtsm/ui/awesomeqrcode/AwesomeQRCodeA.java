package com.sellara.gx.wtsm.ui.awesomeqrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.EnumMap;
import java.util.Map;

/**
 * The art QR code: the modules of the contents (zxing, error correction H) drawn over a background
 * picture. Finder, timing and alignment patterns are drawn as full squares; every other module is a
 * dot of dotScale times the module size in the centre of its cell (dark or white), so the picture
 * shows between the dots. With isFace, the dots whose centre lies in the box left/top/right/bottom
 * (output pixels) are left out, so a face there stays clear.
 */
public class AwesomeQRCodeA {

    public interface Callback {
        void onRendered(Renderer renderer, Bitmap bitmap);

        void onError(Renderer renderer, Exception e);
    }

    public static class Renderer implements Cloneable {
        private String contents;
        private int size = 800;
        private int margin = 20;
        private Bitmap background;
        private boolean roundedDots;
        private int colorDark = Color.BLACK;
        private boolean autoColor;
        private float backgroundAlpha = 1f;
        private float dotScale = 0.3f;
        private boolean isFace;
        private float left, top, right, bottom;

        public Renderer contents(String contents) {
            this.contents = contents;
            return this;
        }

        public Renderer size(int size) {
            this.size = size;
            return this;
        }

        public Renderer margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Renderer background(Bitmap background) {
            this.background = background;
            return this;
        }

        public Renderer roundedDots(boolean roundedDots) {
            this.roundedDots = roundedDots;
            return this;
        }

        public Renderer colorDark(int colorDark) {
            this.colorDark = colorDark;
            return this;
        }

        /** Dark modules take the background's average colour instead of colorDark. */
        public Renderer autoColor(boolean autoColor) {
            this.autoColor = autoColor;
            return this;
        }

        /** How strongly the background shows (0 white, 1 the picture as it is). */
        public Renderer backgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Renderer dotScale(float dotScale) {
            this.dotScale = dotScale;
            return this;
        }

        public Renderer isFace(boolean isFace) {
            this.isFace = isFace;
            return this;
        }

        public Renderer left(float left) {
            this.left = left;
            return this;
        }

        public Renderer top(float top) {
            this.top = top;
            return this;
        }

        public Renderer right(float right) {
            this.right = right;
            return this;
        }

        public Renderer bottom(float bottom) {
            this.bottom = bottom;
            return this;
        }

        /** Renders on another thread with the settings as they are now; the callback runs there. */
        public void renderAsync(final Callback callback) {
            final Renderer caller = this;
            final Renderer settings;
            try {
                settings = (Renderer) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onRendered(caller, settings.render());
                    } catch (Exception e) {
                        callback.onError(caller, e);
                    }
                }
            }, "AwesomeQRCode").start();
        }

        public Bitmap render() throws Exception {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            QRCode code = Encoder.encode(contents, ErrorCorrectionLevel.H, hints);
            ByteMatrix matrix = code.getMatrix();
            int n = matrix.getWidth();
            float unit = (size - 2f * margin) / n;
            if (unit <= 0) {
                throw new IllegalArgumentException("size " + size + " leaves no room for " + n + " modules");
            }
            int[] pixels = backgroundPixels();
            int dark = autoColor && background != null ? averageColor(pixels) : colorDark;
            boolean[][] pattern = patterns(n, code.getVersion().getAlignmentPatternCenters());
            for (int y = 0; y < n; y++) {
                for (int x = 0; x < n; x++) {
                    float cx = margin + (x + 0.5f) * unit;
                    float cy = margin + (y + 0.5f) * unit;
                    if (!pattern[x][y] && isFace && cx >= left && cx <= right && cy >= top && cy <= bottom) {
                        continue;
                    }
                    float half = pattern[x][y] ? unit / 2 : unit * dotScale / 2;
                    fill(pixels, cx, cy, half, !pattern[x][y] && roundedDots, matrix.get(x, y) == 1 ? dark : Color.WHITE);
                }
            }
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, size, 0, 0, size, size);
            return out;
        }

        /** The background scaled to size x size and faded towards white by backgroundAlpha; white without one. */
        private int[] backgroundPixels() {
            int[] pixels = new int[size * size];
            if (background == null) {
                java.util.Arrays.fill(pixels, Color.WHITE);
                return pixels;
            }
            int w = background.getWidth(), h = background.getHeight();
            int[] src = new int[w * h];
            background.getPixels(src, 0, w, 0, 0, w, h);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int c = src[(y * h / size) * w + x * w / size];
                    pixels[y * size + x] = Color.rgb(fade(Color.red(c)), fade(Color.green(c)), fade(Color.blue(c)));
                }
            }
            return pixels;
        }

        private int fade(int channel) {
            return (int) (channel * backgroundAlpha + 255 * (1 - backgroundAlpha));
        }

        private static int averageColor(int[] pixels) {
            long r = 0, g = 0, b = 0;
            for (int c : pixels) {
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
            }
            return Color.rgb((int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length));
        }

        /** The modules of the finder patterns (with their separators), the timing lines and the alignment patterns. */
        private static boolean[][] patterns(int n, int[] alignment) {
            boolean[][] p = new boolean[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    p[i][j] = finder(n, i, j) || i == 6 || j == 6;
                }
            }
            for (int ax : alignment) {
                for (int ay : alignment) {
                    if (finder(n, ax, ay)) {
                        continue; // no alignment pattern where a finder pattern is
                    }
                    for (int i = ax - 2; i <= ax + 2; i++) {
                        for (int j = ay - 2; j <= ay + 2; j++) {
                            p[i][j] = true;
                        }
                    }
                }
            }
            return p;
        }

        private static boolean finder(int n, int x, int y) {
            return (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
        }

        /** Fills the square (or circle) of half-width half around cx, cy. */
        private void fill(int[] pixels, float cx, float cy, float half, boolean round, int color) {
            int x0 = Math.max(0, (int) Math.floor(cx - half)), x1 = Math.min(size, (int) Math.ceil(cx + half));
            int y0 = Math.max(0, (int) Math.floor(cy - half)), y1 = Math.min(size, (int) Math.ceil(cy + half));
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                    if (!round || dx * dx + dy * dy <= half * half) {
                        pixels[y * size + x] = color;
                    }
                }
            }
        }
    }
}
