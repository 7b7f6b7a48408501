package pluginsupport;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the Honor plugin framework's paths (the SDK is not served): plugins live under the
 * app's files, as name_version.img; updates under plugins/update.
 */
public class PluginPathUtil {
    public static final Map<String, Integer> pluginVersions = new HashMap<>();

    public static String getPluginPath(Context context, String pluginName) {
        return new File(new File(context.getFilesDir(), "plugins"), pluginName).getPath();
    }

    /** Matches an asset name "pluginName_version.img"; group 2 is the version. */
    public static Pattern getPluginPattern(String pluginName) {
        return Pattern.compile("(" + Pattern.quote(pluginName) + ")_(\\d+)\\.img");
    }

    public static String getUpdatePath(Context context, String pluginName, int version) {
        return new File(new File(context.getFilesDir(), "plugins/update"), pluginName + "_" + version + ".img").getPath();
    }

    public static String getPluginFilePath(Context context, String pluginName, int version) throws IOException {
        return new File(new File(context.getFilesDir(), "plugins"), pluginName + "_" + version + ".img").getCanonicalPath();
    }
}
