package com.belnetec.yinyuan.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets the items of a grid be dragged to another place; the adapter moves them. */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /** An adapter whose items can be moved. */
    public interface ItemMoveAdapter {
        void onItemMove(int from, int to);
    }

    private final ItemMoveAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemMoveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
