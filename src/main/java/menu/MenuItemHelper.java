/*
 * Static pass-throughs that set tooltip text or a content description on a SupportMenuItem. Each
 * returns whatever item that call returns, so the result can be chained.
 */
package menu;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {
    public static MenuItem setTooltipText(SupportMenuItem menuItem, CharSequence tooltipText) {
        return menuItem.setTooltipText(tooltipText);
    }

    public static MenuItem setContentDescription(SupportMenuItem menuItem,
                                                 CharSequence contentDescription) {
        return menuItem.setContentDescription(contentDescription);
    }
}
