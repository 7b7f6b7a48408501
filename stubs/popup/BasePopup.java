package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the popup base of the picker library (the library is not served): a focusable popup
 * window of its content's size, closed by a touch outside; the subclass sets the content and shows it
 * with showAsDropDown.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context) {
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
