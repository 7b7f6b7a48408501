package app.login2;

import android.content.Context;

/**
 * Stand-in for the start-up of the outside SDKs (push, Umeng statistics): none of them runs here.
 */
public class SdkInitializer {
    public static void init(Context context) {
    }

    public static void initUmeng(Context context) {
    }
}
