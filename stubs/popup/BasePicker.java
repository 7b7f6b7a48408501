/*
 * Builds the title bar when the picker is constructed, but adds the subclass's view and anchors
 * the full-width window to the bottom only on the first show, with built guarding this. Later
 * shows reuse the same dialog. Subclasses reach the activity only through a weak reference.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the wheel-picker library's confirm popup (the library is not served): a dialog at the
 * bottom of the screen with cancel, a title and confirm above the content the subclass builds;
 * confirm calls notifySelected, then closes.
 */
public abstract class BasePicker<V extends View> {
    protected final WeakReference<Activity> activityRef;
    private final Dialog dialog;
    private final TextView titleView;
    private final LinearLayout root;
    private boolean built;

    public BasePicker(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new Dialog(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(activity, "取消");
        cancel.setOnClickListener(v -> dismiss());
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = button(activity, "确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            notifySelected();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        dialog.setContentView(root);
    }

    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** The content under the title bar, built on the first show. */
    public abstract V onCreateView();

    /** Called when the user confirms. */
    public abstract void notifySelected();

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBgColor(int color) {
        ((View) titleView.getParent()).setBackgroundColor(color);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void show() {
        if (!built) {
            built = true;
            root.addView(onCreateView());
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setBackgroundColor(Color.WHITE);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
