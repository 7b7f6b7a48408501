package pluginsupport;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Honor plugin framework's preferences (the SDK is not served): the installed plugin versions. */
public class PluginPreferences {
    public final SharedPreferences prefs;

    private PluginPreferences(Context context) {
        prefs = context.getSharedPreferences("plugin_versions", Context.MODE_PRIVATE);
    }

    public static PluginPreferences getPreferences(Context context) {
        return new PluginPreferences(context);
    }
}
