/*
 * Reads and writes single values in a named SharedPreferences file through PrefsHelper and
 * ValueCipher. Both methods lock on the ConfigCache class, so they never interleave with each
 * other, while CacheWriter.write locks its own class instead.
 */
package storage;

import android.content.Context;

import crypto.ValueCipher;
import util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigCache {
    public static String getCachedValue(Context context, String spName, String key) {
        synchronized (ConfigCache.class) {
            if (context == null || StringUtil.isEmpty(spName) || StringUtil.isEmpty(key)) {
                return null;
            }

            String ret = null;
            // Any Throwable here leaves ret null, so a failed decryption comes back the same as a
            // missing key.
            try {
                // With the empty-string default, a missing key and a stored empty string both end
                // in null below.
                String stored = PrefsHelper.getString2(context, spName, key, "");

                // values are kept encrypted in the preferences
                if (!StringUtil.isEmpty(stored)) {
                    ret = ValueCipher.decrypt(ValueCipher.getKey(), stored);
                } else {
                    return null;
                }
            } catch (Throwable e) {
            }
            return ret;
        }
    }

    public static void putCachedValue(Context context, String spName, String key, String value) {
        synchronized (ConfigCache.class) {
            if (StringUtil.isEmpty(spName) || StringUtil.isEmpty(key) || context == null) {
                return;
            }
            try {
                String tmp = ValueCipher.encrypt(ValueCipher.getKey(), value);
                final Map<String, String> list = new HashMap<>();
                list.put(key, tmp);
                PrefsHelper.putAll(context, spName, list);
            } catch (Throwable e) {
            }
        }
    }
}
