/*
 * Installs and loads plugin packages at runtime, keeping static registries shared across the
 * process. installPlugin compares three versions: the one bundled in assets/gcjoint, the installed
 * one stored in preferences, and a downloaded update. It installs whichever is newest.
 * getClassLoader then resolves the plugin path and parses and caches its PackageInfo. It builds a
 * PathClassLoader whose parent is the host's loader, loads the plugin resources and activates the
 * registered content provider proxies. Proxy activities register with add and unregister with
 * remove. Only installPlugin is synchronized.
 */
package com.hihonor.sdk.framework;

import pluginsupport.PackageInfoHelper;
import pluginsupport.PluginInstaller;
import pluginsupport.PluginPathUtil;
import pluginsupport.PluginPreferences;
import pluginresource.ResourceLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.sdk.framework.activity.IPluginActivity;
import com.hihonor.sdk.framework.provider.PluginProxyProvider;
import com.hihonor.sdk.utils.SdkLogUtil;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Plugin manager.
 *
 */
@Keep
public class PluginManager {
    public static final String PLUGIN_NAME = "hihonor_gcjointsdk.img";

    private static final String TAG = "PluginManager";

    /**
     * Each loader is stored under two keys: package name plus versionCode for exact reuse, and the
     * bare package name to spot a different version loaded earlier.
     */
    private static final HashMap<String, ClassLoader> classLoaderMap = new HashMap<>();
    /**
     * Keyed by plugin file path; filled lazily by getOrCreatePkgInfo.
     */
    public static final ConcurrentHashMap<String, PackageInfo> packageInfoMap =
            new ConcurrentHashMap<>();
    private static final ArrayList<IPluginActivity> sInstances = new ArrayList<>();
    private static final ArrayList<PluginProxyProvider> contentProviderProxies = new ArrayList<>();
    /**
     * Class loader of the most recently requested plugin.
     */
    public static ClassLoader currentClassLoader;

    /**
     * Add.
     *
     * @param proxyActivity the proxy activity
     */
    public static void add(IPluginActivity proxyActivity) {
        sInstances.add(proxyActivity);
    }

    /**
     * Clears LayoutInflater's cached view constructors.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private static boolean clearLayoutInflateCache() {
        try {
            // Reads LayoutInflater's private static cache of view constructors by reflection. Any
            // failure, such as the field being hidden on the running platform, is logged and
            // returns false.
            Field declaredField = LayoutInflater.class.getDeclaredField("sConstructorMap");
            declaredField.setAccessible(true);
            Map map = (Map) declaredField.get(null);
            map.clear();
            return true;
        } catch (Exception e) {
            SdkLogUtil.e(TAG, "clearLayoutInflateCache exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Gets class loader.
     *
     * @param context    the context
     * @param pluginName the plugin name
     * @return the class loader
     * @throws Exception the exception
     */
    public static ClassLoader getClassLoader(Context context, String pluginName) throws Exception {
        String pluginPath = PluginPathUtil.getPluginPath(context, pluginName);
        return getOrCreateClassLoaderByPath(context, pluginPath);
    }

    /**
     * Gets or creates the class loader for a plugin path.
     *
     * @param context    the context
     * @param pluginPath the plugin path
     * @return the class loader
     * @throws Exception the exception
     */
    public static ClassLoader getOrCreateClassLoaderByPath(Context context, String pluginPath)
            throws Exception {
        PackageInfo packageInfo = getOrCreatePkgInfo(context, pluginPath);
        ClassLoader classLoader;

        // The key is plain concatenation with no separator, for example package "com.a.plugin"
        // with versionCode 7 gives "com.a.plugin7".
        String packageMapKey = packageInfo.packageName + packageInfo.versionCode;
        classLoader = classLoaderMap.get(packageMapKey);
        if (classLoader == null) {
            // A bare-name entry without a versioned entry means another version's loader exists.
            // Cached inflater constructors would still point at that loader's classes, so the
            // cache is cleared and the bare entry is dropped. The old versioned entry stays in the
            // map.
            if (classLoaderMap.get(packageInfo.packageName) != null) {
                clearLayoutInflateCache();
                classLoaderMap.remove(packageInfo.packageName);
            }
            // Read only for its side effect of initialising PluginPathUtil.
            Map<String, Integer> pluginVersions = PluginPathUtil.pluginVersions;
            String nativeLibraryDir = context.getDir("lib", 0).getCanonicalPath();
            // The native library directory is the app's private "lib" dir. Plugin classes not
            // found in the plugin file are resolved through the host class loader.
            PathClassLoader pathClassLoader = new PathClassLoader(pluginPath, nativeLibraryDir,
                    context.getClassLoader());
            classLoaderMap.put(packageMapKey, pathClassLoader);
            classLoaderMap.put(packageInfo.packageName, pathClassLoader);
            ResourceLoader.loadResource(context, context.getResources(), pluginPath);
            // Points the cached PackageInfo at the plugin file, so later users of this object see
            // the plugin path as its source.
            packageInfo.applicationInfo.sourceDir = pluginPath;
            packageInfo.applicationInfo.publicSourceDir = pluginPath;
            classLoader = pathClassLoader;
            // Only proxies registered before this point are activated with the new loader. A cache
            // hit activates none.
            for (PluginProxyProvider pluginContentProviderProxy : contentProviderProxies) {
                pluginContentProviderProxy.createAndActivateRealContentProvider(pathClassLoader);
            }
        }
        // Set on cache hits as well as on new loaders.
        currentClassLoader = classLoader;
        return classLoader;
    }

    /**
     * Gets or creates the package info of a plugin.
     *
     * @param context    the context
     * @param pluginPath the plugin path
     * @return the package info
     */
    public static PackageInfo getOrCreatePkgInfo(Context context, String pluginPath) {
        PackageInfo packageInfo = packageInfoMap.get(pluginPath);
        if (packageInfo == null) {
            // A failed lookup throws and is not cached, so the next call tries again.
            packageInfo = PackageInfoHelper.getPackageInfo(context, pluginPath, 1);
            if (packageInfo != null) {
                packageInfoMap.put(pluginPath, packageInfo);
            } else {
                throw new RuntimeException("Get Package Info Failed!");
            }
        }
        return packageInfo;
    }

    /**
     * Installs a plugin from assets or from a downloaded update.
     *
     * @param context    the context
     * @param pluginName the plugin name
     * @param pluginFile the plugin file
     * @param force      the force
     * @return 1 if already installed, 2 if installed now, 0 on failure
     */
    public static synchronized int installPlugin(Context context, String pluginName,
            String pluginFile, boolean force) {
        long start = System.currentTimeMillis();
        String[] assertFileNames = null;
        String assertPluginName = null;
        String assertVersion = null;
        Pattern pluginPattern = PluginPathUtil.getPluginPattern(pluginName);

        if (!TextUtils.isEmpty(pluginFile)) {
            // The stream only checks that the named asset exists. If it does, that name alone is
            // matched below; otherwise the whole assets/gcjoint listing is scanned.
            try (InputStream ignored = context.getAssets().open("gcjoint" + File.separator + pluginFile)) {
                assertFileNames = new String[] { pluginFile };
            } catch (IOException e) {
                SdkLogUtil.e("PluginLoader", "installPlugin exception:" + e.getMessage());
            }
        }
        if (assertFileNames == null) {
            try {
                assertFileNames = context.getAssets().list("gcjoint");
            } catch (IOException e) {
                SdkLogUtil.e("PluginLoader", "installPlugin error 2 " + e.getMessage());
            }
        }
        if (assertFileNames != null) {
            for (String name : assertFileNames) {
                Matcher matcher = pluginPattern.matcher(name);
                // The first name that fully matches the plugin pattern wins. Group 0 is the whole
                // file name and group 2 is the version text.
                if (matcher.matches()) {
                    assertPluginName = matcher.group(0);
                    assertVersion = matcher.group(2);
                    break;
                }
            }
        }
        String key = "cur_version_of_" + pluginName;
        // Integer.MIN_VALUE means no version has been recorded as installed.
        int curVersion = PluginPreferences.getPreferences(context).prefs.getInt(key,
                Integer.MIN_VALUE);
        int assertVersionNum = 0;
        if (assertVersion != null) {
            assertVersionNum = Integer.parseInt(assertVersion);
        } else if (Integer.MIN_VALUE == curVersion) {
            throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
        } else {
            assertVersionNum = Integer.MIN_VALUE;
        }
        String key2 = "update_version_of_" + pluginName;
        int updateVersion = PluginPreferences.getPreferences(context).prefs.getInt(key2,
                Integer.MIN_VALUE);
        String updatePluginPath = PluginPathUtil.getUpdatePath(context, pluginName, updateVersion);
        // An update recorded in preferences whose file is gone is treated as absent.
        if (!TextUtils.isEmpty(updatePluginPath) && !new File(updatePluginPath).exists()) {
            updateVersion = Integer.MIN_VALUE;
        }
        int code = 1;
        // Installation happens only if the update or the asset is newer than the current version.
        // For example, current 3, asset 4 and update 5 picks the update. Current 3 with both at 5
        // picks the asset, since ties go to the asset branch.
        if (updateVersion > curVersion || assertVersionNum > curVersion) {
            boolean installOK = false;
            if (assertVersionNum < updateVersion) {
                SdkLogUtil.d("PluginLoader",
                        "installPlugin from update curVersion = " + curVersion + " updateVersion = "
                        + updateVersion);
                String updatePath = PluginPathUtil.getUpdatePath(context, pluginName, updateVersion);
                // A missing update file leaves installOK false, so the result is 0.
                if (new File(updatePath).exists()) {
                    try {
                        String curPluginFilePath = PluginPathUtil.getPluginFilePath(context,
                                pluginName, curVersion);
                        // Counts as installed only when isPluginInvalid returns false and
                        // updatePlugin then returns true.
                        if (!PluginInstaller.isPluginInvalid(context, curPluginFilePath, updatePath)
                                && PluginInstaller.updatePlugin(context,
                                PluginPathUtil.getPluginFilePath(context, pluginName,
                                        updateVersion), updatePath, pluginName,
                                updateVersion, true)) {
                            installOK = true;
                        }
                    } catch (IOException e) {
                        SdkLogUtil.e("PluginLoader", "updatePlugin exception:" + e.getMessage());
                    }
                }
            } else {
                SdkLogUtil.d("PluginLoader",
                        "installPlugin from assert curVersion = " + curVersion + " assertVersion = "
                        + assertVersionNum);
                // The asset branch needs a matched asset name, so this throws rather than return
                // 0.
                if (TextUtils.isEmpty(assertPluginName)) {
                    throw new RuntimeException(
                            "make sure there is ${pluginName}_xxx.img in assets/gcjoint");
                }
                if (PluginInstaller.installFromAssets(context, assertPluginName, pluginName,
                        curVersion, assertVersionNum, force)) {
                    installOK = true;
                }
            }

            if (installOK) {
                // After a successful install the file of the previously current version is
                // deleted, if one was recorded.
                if (Integer.MIN_VALUE != curVersion) {
                    try {
                        File file = new File(PluginPathUtil.getPluginFilePath(context, pluginName,
                                curVersion));
                        file.delete();
                    } catch (IOException e) {
                        SdkLogUtil.e("PluginLoader", "delete exception:" + e.getMessage());
                    }
                }
                // Result codes: 2 means newly installed, 0 means a newer version existed but
                // installing it failed, and 1 means already up to date.
                code = 2;
            } else {
                code = 0;
            }
        } else {
            SdkLogUtil.d("PluginLoader", "installPlugin already installed curVersion = " + curVersion);
        }
        SdkLogUtil.d("PluginLoader",
                "installPlugin status = " + code + " time cost is = " + (System.currentTimeMillis()
                - start));
        return code;
    }

    /**
     * Load resource.
     *
     * @param context    the context
     * @param pluginName the plugin name
     */
    public static void loadResource(Context context, String pluginName) {
        // Any Throwable, including errors from path resolution, is only logged here, unlike
        // loadApkResource.
        try {
            String pluginPath = PluginPathUtil.getPluginPath(context, pluginName);
            ResourceLoader.loadResource(context, context.getResources(), pluginPath);
        } catch (Throwable throwable) {
            SdkLogUtil.e(TAG, "loadResource exception:" + throwable.getMessage());
        }
    }

    /**
     * Add.
     *
     * @param proxyProvider the proxy provider
     */
    public static void add(PluginProxyProvider proxyProvider) {
        contentProviderProxies.add(proxyProvider);
    }

    /**
     * Gets plugin activity list.
     *
     * @return the plugin activity list
     */
    public static List<IPluginActivity> getPluginActivityList() {
        // Returns the live registry list itself, so callers see later add and remove calls.
        return sInstances;
    }

    /**
     * Load apk resource.
     *
     * @param context    the context
     * @param pluginPath the plugin path
     */
    public static void loadApkResource(Context context, String pluginPath) {
        // Takes a ready path and does no error handling, so exceptions reach the caller.
        ResourceLoader.loadResource(context, context.getResources(), pluginPath);
    }

    /**
     * Remove.
     *
     * @param proxyActivity the proxy activity
     */
    public static void remove(IPluginActivity proxyActivity) {
        sInstances.remove(proxyActivity);
    }
}
