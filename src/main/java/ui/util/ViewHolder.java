/*
 * Caches an item view's children by id and routes clicks and long clicks to one listener each.
 * Every getter and setter goes through findView, which searches the item view at most once per
 * found id. setClickListener must be called for ids to deliver clicks, and clicks within 500 ms of
 * the last delivered one are dropped for this holder.
 */
package ui.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnViewClickListener;
import listener.OnViewLongClickListener;

public class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public OnViewClickListener clickListener;
    public OnViewLongClickListener longClickListener;

    public Handler handler = new Handler(Looper.getMainLooper());
    public long lastClickTime = 0;

    public View itemView;
    public SparseArray<View> views;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * Returns null when the id is missing or the view is not a TextView.
     */
    public String getText2(int id) {
        View view = findView(id);
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        } else {
            return null;
        }
    }

    public TextView getTextView(int id) {
        return findView(id);
    }

    public TextView setText(int id, CharSequence text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            //屏蔽掉短时间内多次点击的情况
            if ((System.currentTimeMillis() - lastClickTime < 500)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            clickListener.onViewClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press even with no listener, so no click follows it.
        if (longClickListener != null) longClickListener.onViewLongClick(v);
        return true;
    }


    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // A missing id stores null, which counts as uncached, so that id is searched again on
        // every call. A wrong T fails with ClassCastException where the caller assigns the result.
        View view = views.get(id);
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * Replaces any earlier listener for all ids; an id absent from the item view makes findView
     * return null and this call throw NullPointerException.
     */
    public void setClickListener(OnViewClickListener clickListener, int... ids) {
        this.clickListener = clickListener;
        for (int id : ids) {
            findView(id).setOnClickListener(this);
        }
    }

    /**
     * Returns null without setting a layout manager when the id is not found.
     */
    public RecyclerView setupRecyclerView(int id, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findView(id);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        return recyclerView;
    }
}
