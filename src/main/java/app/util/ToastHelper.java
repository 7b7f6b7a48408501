/*
 * Wraps Toast so every message shows with LENGTH_SHORT. Each public method funnels into show for
 * the default position or into showCenterAt for a centred toast.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts: show at the default place, showCenter* in the middle of the screen, showCenterAt
 * in the middle moved down by yOffset pixels.
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /**
     * Resolves the string resource first; an id with no string makes getString throw
     * Resources.NotFoundException.
     */
    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * showCenter, showCenterText, showNotice and showCenterRes all pass yOffset 0, so the toast
     * sits in the exact middle.
     */
    public static void showCenter(Context context, String text) {
        showCenterAt(context, text, 0);
    }

    public static void showCenterText(Context context, String text) {
        showCenterAt(context, text, 0);
    }

    public static void showNotice(Context context, String text) {
        showCenterAt(context, text, 0);
    }

    public static void showCenterRes(Context context, int resId) {
        showCenterAt(context, context.getString(resId), 0);
    }

    public static void showWithOffset(Context context, String text, int yOffset) {
        showCenterAt(context, text, yOffset);
    }

    public static void showCenterAt(Context context, String text, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Gravity.CENTER with x offset 0 centres horizontally; a yOffset of 100 moves the toast
        // 100 pixels below centre, and a negative one moves it above.
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }
}
