/*
 * Copies a fixed text to the system clipboard as plain text labelled "text", then shows a centered
 * toast saying the user ID was copied.
 */
package ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.ToastHelper;

public class ClipboardHelper {
    public Context context;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public String text;

    public ClipboardHelper(Context context,String text) {
        this.context = context;
        this.text=text;
    }

    /**
     * The clipboard service is looked up on every call, and the toast always mentions the user ID
     * whatever text was given.
     */
    public void copy(){
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.showCenter(context,"用户ID已复制");
    }
}
