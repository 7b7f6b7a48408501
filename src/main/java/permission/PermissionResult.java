package permission;

import android.Manifest;
import android.graphics.Color;

/**
 * Constants the permission and media screens share: permission groups, the folder saved pictures
 * go to, and the mask colours of album photos.
 */
public class PermissionResult {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String SAVE_DIR = "Pictures/yinyuan";
    /** A burnt (already viewed) burn-after-reading photo. */
    public static final int COLOR_BURNT = Color.parseColor("#CC000000");
    /** A burn-after-reading photo not yet viewed. */
    public static final int COLOR_FIRE = Color.parseColor("#99FF5A7E");
    /** A photo behind a red envelope (paid view). */
    public static final int COLOR_RED_ENVELOPE = Color.parseColor("#99DD3232");
}
