/* Stand-in for BGAQRCode-Android's QRCodeEncoder (not served by any registry): encodes a QR code
 * with zxing core's QRCodeWriter (error correction H) and draws an optional logo in the centre. */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /** Returns a size x size bitmap of the code, or null when the content cannot be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws the logo over the middle fifth of the code; level H leaves enough redundancy to read it. */
    private static void addLogo(Bitmap code, Bitmap logo) {
        int size = code.getWidth();
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        int top = (code.getHeight() - logoSize) / 2;
        Canvas canvas = new Canvas(code);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                new Rect(left, top, left + logoSize, top + logoSize), paint);
    }
}
