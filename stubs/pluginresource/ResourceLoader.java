package pluginresource;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the Honor plugin framework's resource loader (the SDK is not served): the plugin's
 * resources would be added to the host's; with no plugin shipped, nothing is added.
 */
public class ResourceLoader {

    public static void loadResource(Context context, Resources resources, String pluginPath) {
    }
}
