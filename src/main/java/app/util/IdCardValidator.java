package app.util;

import java.util.regex.Pattern;

/**
 * Chinese resident ID numbers (18 characters with the check digit, or the old 15 digits), and
 * nicknames with long digit runs (phone or ID numbers) masked before they are shown.
 */
public class IdCardValidator {
    private static final Pattern ID_18 = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern ID_15 = Pattern.compile("\\d{15}");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    public static boolean isValid(String id) {
        if (id == null) return false;
        if (ID_15.matcher(id).matches()) return true;
        if (!ID_18.matcher(id).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean isIdCardNumber(String text) {
        return isValid(text == null ? null : text.trim());
    }

    /** Runs of five or more digits become asterisks, e.g. "Amy13800138000" gives "Amy***********". */
    public static String maskNickname(String nickname) {
        if (nickname == null) return "";
        StringBuffer out = new StringBuffer();
        java.util.regex.Matcher m = Pattern.compile("\\d{5,}").matcher(nickname);
        while (m.find()) {
            m.appendReplacement(out, "*".repeat(m.group().length()));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static String filterNickname(String nickname) {
        return maskNickname(nickname);
    }

    public static String formatNickname(String nickname) {
        return maskNickname(nickname);
    }

    public static String format(String nickname) {
        return maskNickname(nickname);
    }

    public static String sanitize(String nickname) {
        return maskNickname(nickname);
    }
}
