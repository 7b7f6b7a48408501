/*
 * Shows report reasons as a vertical list of text rows inside a plain Dialog. setReasons must run
 * before the dialog is shown or it is empty, and each call replaces the earlier rows. Each row
 * reads the listener only when tapped, so the listener can be set before or after the rows are
 * built.
 */
package reason;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lists report reasons; picking one reports its position (as id) and text.
 */
public class ReportReasonDialog extends Dialog {

    public interface OnReasonSelectedListener {
        void onReasonSelected(String id, String name);
    }

    private final LinearLayout items;
    private OnReasonSelectedListener listener;

    public ReportReasonDialog(Context context) {
        super(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void setReasons(List<String> reasons) {
        // Clearing first keeps a second call from appending to the rows of the first.
        items.removeAllViews();
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < reasons.size(); i++) {
            // The id is the reason's index as text; the third reason reports "2".
            String id = String.valueOf(i);
            String name = reasons.get(i);
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setPadding(padding, padding, padding, padding);
            // The dialog closes before reporting, and with no listener a tap only closes it.
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onReasonSelected(id, name);
            });
            items.addView(item);
        }
    }
}
