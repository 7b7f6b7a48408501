package swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a card being dragged (a signed ratio of the screen width; direction 4 left, 8 right,
 * 1 none) and swiped out (direction 1 left, 4 right).
 */
public interface OnSwipeListener<T> {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, int pos, int direction);
}
