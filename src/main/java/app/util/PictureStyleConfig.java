/*
 * Supplies the picture selector's style, crop engine, compress engine and permission-description
 * listener, and every alias returns what its get-form returns. getSelectorStyle builds a new
 * default style on each call, and getCropEngine always returns null. getCompressEngine returns
 * null when compression is off; otherwise it returns a lambda that re-encodes each source, in
 * turn, on the thread the selector calls it from.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The picture selector's look and engines: compression re-encodes each picked image as JPEG at the
 * given quality; cropping needs uCrop, which is not served, so no crop engine is set.
 */
public class PictureStyleConfig {

    public static PictureSelectorStyle getSelectorStyle() {
        return new PictureSelectorStyle();
    }

    public static PictureSelectorStyle selectorStyle() {
        return getSelectorStyle();
    }

    public static PictureSelectorStyle getSelectorUIStyle() {
        return getSelectorStyle();
    }

    public static PictureSelectorStyle selectorUIStyle() {
        return getSelectorStyle();
    }

    public static PictureSelectorStyle getStyle() {
        return getSelectorStyle();
    }

    public static PictureSelectorStyle getUiStyle() {
        return getSelectorStyle();
    }

    public static CropFileEngine getCropEngine(boolean crop, int quality) {
        return null;
    }

    public static CropFileEngine cropEngine(boolean crop, int quality) {
        return getCropEngine(crop, quality);
    }

    public static CompressFileEngine getCompressEngine(boolean compress, int quality) {
        // With compress false, no engine is returned at all.
        if (!compress) {
            return null;
        }
        // Each source is reported on its own, as its string form paired with the new path; a null
        // path means compress could not read that source.
        return (context, sources, listener) -> {
            for (Uri source : sources) {
                listener.onCallback(source.toString(), compress(context, source, quality));
            }
        };
    }

    public static CompressFileEngine compressEngine(boolean compress, int quality) {
        return getCompressEngine(compress, quality);
    }

    /** The JPEG copy of the image at source, or null (the original is kept) when it cannot be read. */
    private static String compress(Context context, Uri source, int quality) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            // The full image is decoded at its own size, with no downscaling; data that is not an
            // image gives null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // The file is named by nanoTime in the cache folder, which AppSessionReset's
            // getCacheSize measures and clearAll empties.
            File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                // quality runs from 0 to 100 as Bitmap.compress defines it; JPEG keeps no
                // transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Tells the user why a permission is asked for, while the system asks. */
    public static OnPermissionDescriptionListener getPermissionDescriptionListener(boolean show) {
        return new OnPermissionDescriptionListener() {
            @Override
            public void onPermissionDescription(Fragment fragment, String[] permissions) {
                // With show false the listener does nothing, so the system prompt appears without
                // the toast.
                if (show) {
                    Toast.makeText(fragment.requireContext(), "需要相机和存储权限，用于拍摄和选择照片", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onDismiss(Fragment fragment) {
            }
        };
    }

    public static OnPermissionDescriptionListener permissionDescription(boolean show) {
        return getPermissionDescriptionListener(show);
    }

    public static OnPermissionDescriptionListener permissionDescriptionListener(boolean show) {
        return getPermissionDescriptionListener(show);
    }

    public static OnPermissionDescriptionListener permissionListener(boolean show) {
        return getPermissionDescriptionListener(show);
    }
}
