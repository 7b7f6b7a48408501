/*
 * Both overloads clear the system property named by key and swallow any Throwable; the
 * one-argument form always returns an empty string.
 */
package storage;

public class SystemProps {
    public static String clearSystemProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }

        return "";
    }

    public static void clearSystemProperty(String key, String value) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }
    }
}
