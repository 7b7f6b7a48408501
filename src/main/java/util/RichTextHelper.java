package util;

import android.text.Html;

/**
 * Notice titles may carry simple HTML (bold, colour); this turns them into styled text.
 */
public class RichTextHelper {

    public static CharSequence parse(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }
}
