/*
 * Backs a RecyclerView grid with a plain list of items: RecyclerAdapter's creation and binding
 * calls come through onCreateViewHolder and onBindViewHolder, which hand the work to a subclass's
 * onCreateRow and onBindRow. onCreateRow fills a ViewClassHolder whose viewClass is kept in the
 * holder's mViewClass for later binds. RowFinder goes the other way, from a view inside a row to
 * the row and its adapter position.
 */
package app.ui.grid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.voldp.support.recyclerview.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;

/**
 * 高级列表框适配器: the items of a grid, in order, with the view-making and binding left to a
 * subclass through onCreateRow and onBindRow.
 */
public abstract class AdvancedListAdapter extends RecyclerAdapter {
    /**
     * The only source for getItemCount and getItem; a change made without a notify call leaves the
     * grid showing stale rows.
     */
    protected final List<Object> items = new ArrayList<>();

    /**
     * Finds the row of a view shown in the grid, and the row's place in it, for the click
     * handlers of a subclass.
     */
    public static class RowFinder {

        /**
         * The wrapper of the row (the RecyclerView's child) that holds view, view itself when it
         * is the row; null when view is in no RecyclerView or the row has no wrapper.
         */
        public static AndroidView findRow(AndroidView view) {
            View row = view.GetView();
            ViewParent parent = row.getParent();
            // Climbs one parent at a time until the parent is the RecyclerView, so row ends as its
            // direct child, e.g. a button inside a LinearLayout row gives that LinearLayout.
            while (parent instanceof View && !(parent instanceof RecyclerView)) {
                row = (View) parent;
                parent = row.getParent();
            }
            // The climb also stops at a parent that is not a View, such as a window's root, which
            // gives null.
            return parent instanceof RecyclerView ? AndroidView.sSafeGetVolView(row) : null;
        }

        /**
         * The adapter position of the row, or RecyclerView.NO_POSITION (-1) when it is not shown
         * in a RecyclerView.
         */
        public static int getPosition(AndroidView row) {
            ViewParent parent = row.GetView().getParent();
            // A detached row, or a view below row level, has no RecyclerView parent; pass
            // findRow's result here.
            if (!(parent instanceof RecyclerView)) {
                return RecyclerView.NO_POSITION;
            }
            return ((RecyclerView) parent).getChildAdapterPosition(row.GetView());
        }
    }

    /**
     * Makes the views of one row for the grid parent; returns the row's root and puts the object
     * holding its views in viewClassHolder.viewClass.
     */
    public abstract AndroidView onCreateRow(AndroidViewGroup parent, int viewType, ViewClassHolder viewClassHolder);

    /**
     * Shows the item at position in the holder's row. Nothing here; a subclass binds its views
     * and calls this last.
     */
    public void onBindRow(RecyclerAdapter.RecyclerViewViewHolder holder, int position) {
    }

    /**
     * parent must be the view of a wrapper (the grid's AndroidViewGroup).
     */
    @Override
    public RecyclerAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewClassHolder viewClassHolder = new ViewClassHolder();
        // The cast needs parent's wrapper to be an AndroidViewGroup.
        AndroidView root = onCreateRow((AndroidViewGroup) AndroidView.sSafeGetVolView(parent), viewType, viewClassHolder);
        RecyclerAdapter.RecyclerViewViewHolder holder = new RecyclerAdapter.RecyclerViewViewHolder(root.GetView());
        // Kept on the holder, so onBindRow reaches the row's views through mViewClass on every
        // bind.
        holder.mViewClass = viewClassHolder.viewClass;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.RecyclerViewViewHolder holder, int position) {
        onBindRow(holder, position);
    }

    @Override
    public int getItemCount() {
        // Follows items alone, so every add must be reported for the grid to show it.
        return items.size();
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size-1, e.g. for the NO_POSITION that
        // RowFinder.getPosition can give.
        return items.get(position);
    }

    /**
     * Appends item; position is not read. With notify true the grid shows it at once.
     */
    public void addItem(Object item, int position, boolean notify) {
        // Always at the end: with 3 items the new one takes position 3, the position
        // notifyItemInserted gets.
        items.add(item);
        // With notify false the caller must notify later, or the grid's count and content
        // disagree.
        if (notify) {
            notifyItemInserted(items.size() - 1);
        }
    }
}
