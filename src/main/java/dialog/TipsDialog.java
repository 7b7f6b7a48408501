package dialog;

import android.content.Context;

import com.belnetec.yinyuan.widget.MainDialog;

/**
 * A notice (such as the end of the guest trial) with one button.
 */
public class TipsDialog extends MainDialog {

    public TipsDialog(Context context, String message) {
        super(context);
        setTitleText(message);
        setCloseVisible(false);
        setConfirmText("我知道了");
    }
}
