/*
 * Reads a config value by calling SystemProps and, when that gives an empty string, reading a file
 * named after the key under .SystemConfig through FileStore. Writes call SystemProps, then write
 * that file only when FileStore.canWrite() allows it.
 */
package storage;

import util.StringUtil;

import java.io.File;

public class FileConfig {
    public static String getConfig(String key) {
        String re = "";
        try {
            re = SystemProps.clearSystemProperty(key);
        } catch (Throwable e) {
        }

        // fall back to the copy kept under .SystemConfig
        if (StringUtil.isEmpty(re)) {
            re = FileStore.read(".SystemConfig" + File.separator + key);
        }

        return re;
    }

    public static void putConfig(String key, String value) {
        try {
            SystemProps.clearSystemProperty(key, value);
        } catch (Throwable e) {
        }
        if (FileStore.canWrite()) {
            FileStore.write(".SystemConfig" + File.separator + key, value);
        }

    }
}
