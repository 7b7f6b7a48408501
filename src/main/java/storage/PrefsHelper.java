/*
 * Thin helpers over private-mode SharedPreferences for a named file: write one string, read one
 * string with a default, or write a map of strings. Writes use commit(), which saves synchronously
 * on the calling thread.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsHelper {
    public static void putString(Context context, String spName, String key, String value) {
        if (value == null) {
            return;
        }
        // A null value returns early above, so nothing is stored or overwritten for it.
        SharedPreferences.Editor edit = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (edit != null) {
            edit.putString(key, value);
            edit.commit();
        }
    }

    public static String getString2(Context context, String spName, String key, String def) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putAll(Context context, String spName, Map<String, String> list) {
        if (list == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();

        if (edit != null) {
            for (String item : list.keySet()) {
                edit.putString(item, list.get(item));
            }
            // All entries go into one editor and are saved by a single commit, so the whole map
            // lands together.
            edit.commit();
        }
    }
}
