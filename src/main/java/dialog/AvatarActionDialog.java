/*
 * A dialog with a single text row. Tapping the row dismisses the dialog and then forwards the
 * click to the listener given to setOnAvatarClickListener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Offers to change the avatar; the listener hears the choice.
 */
public class AvatarActionDialog extends Dialog {
    private final TextView item;

    public AvatarActionDialog(Context context) {
        super(context);
        item = new TextView(context);
        item.setText("更换头像");
        // Converts 16 density-independent pixels to pixels, for example 32 at density 2.0; the
        // cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        setContentView(item);
    }

    public void setOnAvatarClickListener(View.OnClickListener listener) {
        item.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
