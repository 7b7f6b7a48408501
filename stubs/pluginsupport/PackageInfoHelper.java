package pluginsupport;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Stand-in for the Honor plugin framework's package reader (the SDK is not served): the plugin file's package info. */
public class PackageInfoHelper {

    public static PackageInfo getPackageInfo(Context context, String pluginPath, int flags) {
        return context.getPackageManager().getPackageArchiveInfo(pluginPath, flags);
    }
}
