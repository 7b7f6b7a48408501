package app.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Text users write for others to read may not carry contact details (phone, WeChat or QQ
 * numbers) or the words for them; a hit is told with the given message.
 */
public class SensitiveWordUtils {
    private static final Pattern CONTACT = Pattern.compile(
            "\\d{6,}|微信|薇信|威信|vx|v信|wx|qq|扣扣|加我|手机号|电话", Pattern.CASE_INSENSITIVE);

    public static boolean containsSensitiveWords(Context context, String text, String message) {
        if (text == null || !CONTACT.matcher(text).find()) {
            return false;
        }
        ToastHelper.showCenter(context, message);
        return true;
    }

    public static boolean containsSensitive(Context context, String text, String message) {
        return containsSensitiveWords(context, text, message);
    }
}
