package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Re-encodes a picture as a JPEG no longer than 1280 pixels on its long side; a file that is no
 * picture is refused with an IOException, so callers fall back to the original.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    private ImageCompressor() {
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor();
    }

    /** Writes the compressed copy into dir and answers its path. */
    public String compress(String path, String dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out.getAbsolutePath();
    }
}
