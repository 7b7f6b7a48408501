/*
 * A MainDialog with its close control hidden and a 我知道了 button. showMessage puts the message in
 * the title and shows the dialog.
 */
package dialog;

import android.content.Context;

import com.belnetec.yinyuan.widget.MainDialog;

/**
 * Shows a message with one button.
 */
public class MessageDialog extends MainDialog {

    public MessageDialog(Context context) {
        super(context);
        setCloseVisible(false);
        setConfirmText("我知道了");
    }

    public void showMessage(String message) {
        setTitleText(message);
        show();
    }
}
