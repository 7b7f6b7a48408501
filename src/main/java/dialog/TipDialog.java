/*
 * A MainDialog with the close control hidden and a single 我知道了 button.
 */
package dialog;

import android.content.Context;

import com.belnetec.yinyuan.widget.MainDialog;

/**
 * A notice with one button.
 */
public class TipDialog extends MainDialog {

    public TipDialog(Context context) {
        super(context);
        setCloseVisible(false);
        setConfirmText("我知道了");
    }
}
