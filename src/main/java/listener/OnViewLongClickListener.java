package listener;

import android.view.View;

/** Hears a long click on one of a view holder's views. */
public interface OnViewLongClickListener {
    void onViewLongClick(View view);
}
