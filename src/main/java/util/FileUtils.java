/*
 * Static helpers write a Bitmap either to a file path or as a PNG into the shared MediaStore image
 * collection. They report success as a boolean, and the save methods turn any exception into false
 * rather than throwing.
 */
package util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saving pictures: to a file, or to the gallery.
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        // Returns false for null, a missing file or a failed delete, so true means a file existed
        // and is now gone.
        return file != null && file.exists() && file.delete();
    }

    /** Writes bitmap as PNG (or JPEG) to path inside dir; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String path, boolean jpeg) {
        if (bitmap == null) return false;
        File file = new File(path);
        // Missing parent folders are created first, so writing into a folder that does not exist
        // yet still works.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 100; the PNG format ignores this value.
            return bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) return false;
        ContentValues values = new ContentValues();
        // ".png" is always appended, so name should be given without an extension.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means no gallery entry was created, and nothing is written.
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
