package util;

import app.util.IdCardValidator;

/**
 * Null-safe string helpers for texts from the backend.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The backend's display text, or "" when it sends none. */
    public static String translate(String text) {
        return text == null ? "" : text;
    }

    /** A nickname as shown to other users: long digit runs masked. */
    public static String formatName(String name) {
        return IdCardValidator.maskNickname(name);
    }
}
