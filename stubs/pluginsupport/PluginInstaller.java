package pluginsupport;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Honor plugin framework's installer (the SDK is not served): a plugin is installed by
 * copying its file (from assets/gcjoint or a downloaded update) to its place and recording the version.
 */
public class PluginInstaller {

    /** An update is invalid when its file is missing. */
    public static boolean isPluginInvalid(Context context, String currentPath, String updatePath) throws IOException {
        return !new File(updatePath).isFile();
    }

    public static boolean updatePlugin(Context context, String targetPath, String updatePath, String pluginName,
                                       int version, boolean deleteUpdate) throws IOException {
        try (InputStream in = new FileInputStream(updatePath)) {
            install(context, in, targetPath, pluginName, version);
        }
        if (deleteUpdate) {
            new File(updatePath).delete();
        }
        return true;
    }

    /** False when the asset cannot be copied. */
    public static boolean installFromAssets(Context context, String assetName, String pluginName, int currentVersion,
                                            int assetVersion, boolean force) {
        if (!force && assetVersion <= currentVersion) {
            return false;
        }
        try (InputStream in = context.getAssets().open("gcjoint" + File.separator + assetName)) {
            install(context, in, PluginPathUtil.getPluginFilePath(context, pluginName, assetVersion), pluginName, assetVersion);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void install(Context context, InputStream in, String targetPath, String pluginName, int version) throws IOException {
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PluginPreferences.getPreferences(context).prefs.edit().putInt("cur_version_of_" + pluginName, version).apply();
        PluginPathUtil.pluginVersions.put(pluginName, version);
    }
}
