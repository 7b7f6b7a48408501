package app.util;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import com.belnetec.yinyuan.App;

import state.AppState;

/**
 * What a signed-out session leaves behind: the shared flags, and with clearAll the cached files.
 */
public class AppSessionReset {

    public static void reset() {
        AppState.teenagersMode = false;
        AppState.isHiddenUser = false;
        AppState.visitorExpired = false;
        AppState.guestExpired = false;
        AppState.avatarRequired = false;
        AppState.avatarMissing = false;
        AppState.showVipGuide = false;
        AppState.payPending = false;
    }

    public static void clearAll() {
        reset();
        delete(App.getInstance().getCacheDir());
    }

    /** The file to upload for a picked media: the compressed copy when there is one, else the original. */
    public static String getRealPath(LocalMedia media) {
        if (media.isCompressed() && media.getCompressPath() != null) {
            return media.getCompressPath();
        }
        return media.getRealPath() != null ? media.getRealPath() : media.getPath();
    }

    public static String getPath(LocalMedia media) {
        return getRealPath(media);
    }

    public static String getMediaPath(LocalMedia media) {
        return getRealPath(media);
    }

    /** The app's cache folder (compressed pictures and videos go there). */
    public static String getCacheDir(android.content.Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Where a compressed video goes: a new file in the cache folder. */
    public static String getVideoOutputPath(android.content.Context context) {
        return new File(context.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The size of the cache folder, e.g. "12.5KB" or "3.2MB". */
    public static String getCacheSize() {
        long bytes = sizeOf(App.getInstance().getCacheDir());
        if (bytes < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
