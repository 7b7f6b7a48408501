/*
 * Writes one key into a named SharedPreferences file after passing the value through ValueCipher
 * with its key. Empty names or a null context return without writing, and any Throwable is
 * swallowed, so callers get no failure signal.
 */
package storage;

import android.content.Context;

import crypto.ValueCipher;
import util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CacheWriter {
    public static synchronized void write(Context context, String spName, String key, String value) {
        if (StringUtil.isEmpty(spName) || StringUtil.isEmpty(key) || context == null) {
            return;
        }
        try {
            final String tmp = ValueCipher.encrypt(ValueCipher.getKey(), value);
            final Map<String, String> list = new HashMap<>();
            list.put(key, tmp);

            PrefsHelper.putAll(context, spName, list);
        } catch (Throwable e) {
        }
    }
}
