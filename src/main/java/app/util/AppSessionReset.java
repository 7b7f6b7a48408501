package app.util;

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
