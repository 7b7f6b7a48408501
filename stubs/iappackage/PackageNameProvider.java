package iappackage;

import android.content.Context;

/**
 * Stand-in for the Honor IAP SDK's package lookup (the SDK, a billing service, is not served): no
 * package offers the purchase service here, so the name is empty.
 */
public class PackageNameProvider {

    public static String getPackageName(Context context) {
        return "";
    }
}
