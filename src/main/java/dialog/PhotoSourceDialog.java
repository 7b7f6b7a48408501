/*
 * Shows two rows, photo upload and video upload, both built by the item helper. Tapping a row
 * dismisses the dialog and passes that row's type number to the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to upload photos or a video; the listener hears the picker type, 19 for photos
 * and 20 for a video.
 */
public class PhotoSourceDialog extends Dialog {

    public interface OnSourceListener {
        void onSource(int type);
    }

    public PhotoSourceDialog(Context context, OnSourceListener listener) {
        super(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.addView(item(context, "上传照片", 19, listener));
        items.addView(item(context, "上传视频", 20, listener));
        setContentView(items);
    }

    /**
     * Each row gets 16dp of padding and a click handler. The handler dismisses the dialog first
     * and then calls listener.onSource with the row's type, 19 or 20. There is no null check, so
     * the listener passed to the constructor must not be null.
     */
    private TextView item(Context context, String text, int type, OnSourceListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            listener.onSource(type);
        });
        return view;
    }
}
