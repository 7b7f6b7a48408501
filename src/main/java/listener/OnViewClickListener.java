package listener;

import android.view.View;

/** Hears a click on one of a view holder's views. */
public interface OnViewClickListener {
    void onViewClick(View view);
}
