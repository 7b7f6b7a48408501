/*
 * Wraps two SharedPreferences files, "kv" and "kv_forever", fetched from the application on each
 * call. Every write uses apply(), so the value is visible at once and reaches disk in the
 * background. Only clearUserData empties a file, and only "kv".
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetec.yinyuan.App;

/**
 * The app's key-value store. Values written with put* belong to the signed-in session and go with
 * clearUserData; the "forever" ones (such as the earliest time the next SMS code may be sent) stay.
 */
public class KvStore {

    private static SharedPreferences store() {
        return App.getInstance().getSharedPreferences("kv", Context.MODE_PRIVATE);
    }

    private static SharedPreferences foreverStore() {
        return App.getInstance().getSharedPreferences("kv_forever", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Returns "" rather than null for a missing key; use getString(key, null) to tell a
        // missing key from an empty value.
        return store().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        store().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public static long getForeverLong(String key, long defValue) {
        return foreverStore().getLong(key, defValue);
    }

    public static void putForeverLong(String key, long value) {
        foreverStore().edit().putLong(key, value).apply();
    }

    public static void clearUserData() {
        // Also wipes the switch flags that DeviceChannel reads, so they fall back to their
        // defaults until they are written again.
        store().edit().clear().apply();
    }
}
