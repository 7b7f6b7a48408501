package com.belnetec.yinyuan.widget.cardswipelayout;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import swipe.OnSwipeListener;

/**
 * Lets the top card of a CardLayoutManager deck be swiped left or right. While it is dragged the
 * listener hears the drag as a ratio of the given width (direction 4 left, 8 right, 1 none); once
 * it is out, it hears onSwiped with 1 for left and 4 for right. Whether the card leaves the deck
 * is the listener's call: a card it keeps is put back.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final int width;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(int width) {
        this.width = width;
    }

    public void setOnSwipeListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    /** Starts the swipe of a touched card through the deck's ItemTouchHelper. */
    public void startSwipe(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager
                && holder.getBindingAdapterPosition() == 0) {
            ((CardLayoutManager) recyclerView.getLayoutManager()).itemTouchHelper.startSwipe(holder);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = viewHolder.getBindingAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (listener != null) {
            listener.onSwiped(viewHolder, viewHolder.getBindingAdapterPosition(), direction == ItemTouchHelper.LEFT ? 1 : 4);
        }
        if (adapter != null && adapter.getItemCount() == count) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            float ratio = Math.max(-1f, Math.min(1f, dX / width));
            listener.onSwiping(viewHolder, ratio, dX < 0 ? 4 : dX > 0 ? 8 : 1);
        }
    }
}
