/*
 * Encodes text as a QR code with ZXing and paints its modules black on white into an ARGB pixel
 * array. It wraps that array in a Bitmap and, when a logo is given, draws the logo scaled into a
 * centred square on a mutable copy.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes (ZXing) as bitmaps, with an optional logo in the middle.
 */
public class QrCodeUtil {

    /** The code of text, width x height; null when text cannot be encoded. The last argument names an options set (none differ). */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logo, String options) {
        // Null or empty text returns null before any encoding is tried.
        if (text == null || text.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone round the code inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The fill is row-major, with pixel (x, y) at index y * width + x, so a 300x300 request
        // gives 90000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A Bitmap made from a pixel array is immutable, so the logo is drawn on a mutable
            // copy.
            Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo square is a fifth of the width: for 500x500, size is 100 and the rect runs
            // from (200,200) to (300,300).
            int size = width / 5;
            new Canvas(withLogo).drawBitmap(logo, null, new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2), null);
            return withLogo;
        }
        return bitmap;
    }
}
