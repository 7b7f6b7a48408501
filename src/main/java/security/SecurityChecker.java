/*
 * A shared instance reports whether the device looks like an emulator. checkSecurity calls the
 * callback at once, on the caller's thread, with that verdict and a summary string of build
 * fields.
 */
package security;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the app runs on an emulator, from the build properties emulator images carry.
 */
public class SecurityChecker {
    private static final SecurityChecker INSTANCE = new SecurityChecker();

    public interface Callback {
        void onResult(boolean isEmulator, String extra);
    }

    public static SecurityChecker getInstance() {
        return INSTANCE;
    }

    public void checkSecurity(Context context, Callback callback) {
        // Joins the fingerprint, model and hardware with "|" so the callback gets all three in one
        // string.
        String extra = Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE;
        callback.onResult(isEmulator(), extra);
    }

    public static boolean isEmulator() {
        // A single match among these prefix, substring and exact tests is enough to return true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.startsWith("sdk_gphone");
    }
}
