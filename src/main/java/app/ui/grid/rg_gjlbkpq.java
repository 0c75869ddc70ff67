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
 * subclass through rg_n22492 and rg_n22496.
 */
public abstract class rg_gjlbkpq extends RecyclerAdapter {
    protected final List<Object> items = new ArrayList<>();

    /**
     * Finds the row of a view shown in the grid, and the row's place in it, for the click
     * handlers of a subclass.
     */
    public static class rg_n22486 {

        /**
         * The wrapper of the row (the RecyclerView's child) that holds view, view itself when it
         * is the row; null when view is in no RecyclerView or the row has no wrapper.
         */
        public static AndroidView rg_n22105(AndroidView view) {
            View row = view.GetView();
            ViewParent parent = row.getParent();
            while (parent instanceof View && !(parent instanceof RecyclerView)) {
                row = (View) parent;
                parent = row.getParent();
            }
            return parent instanceof RecyclerView ? AndroidView.sSafeGetVolView(row) : null;
        }

        /**
         * The adapter position of the row, or RecyclerView.NO_POSITION (-1) when it is not shown
         * in a RecyclerView.
         */
        public static int rg_n22120(AndroidView row) {
            ViewParent parent = row.GetView().getParent();
            if (!(parent instanceof RecyclerView)) {
                return RecyclerView.NO_POSITION;
            }
            return ((RecyclerView) parent).getChildAdapterPosition(row.GetView());
        }
    }

    /**
     * Makes the views of one row for the grid parent; returns the row's root and puts the object
     * holding its views in vhw.rg_n22156.
     */
    public abstract AndroidView rg_n22492(AndroidViewGroup parent, int viewType, rg_kpqfhdxl vhw);

    /**
     * Shows the item at position in the holder's row. Nothing here; a subclass binds its views
     * and calls this last.
     */
    public void rg_n22496(RecyclerAdapter.RecyclerViewViewHolder holder, int position) {
    }

    /**
     * parent must be the view of a wrapper (the grid's AndroidViewGroup).
     */
    @Override
    public RecyclerAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rg_kpqfhdxl vhw = new rg_kpqfhdxl();
        AndroidView root = rg_n22492((AndroidViewGroup) AndroidView.sSafeGetVolView(parent), viewType, vhw);
        RecyclerAdapter.RecyclerViewViewHolder holder = new RecyclerAdapter.RecyclerViewViewHolder(root.GetView());
        holder.mViewClass = vhw.rg_n22156;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.RecyclerViewViewHolder holder, int position) {
        rg_n22496(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object rg_n22527(int position) {
        return items.get(position);
    }

    public Object getItem(int position) {
        return rg_n22527(position);
    }

    /**
     * Appends item; position is not read. With notify true the grid shows it at once.
     */
    public void addItem(Object item, int position, boolean notify) {
        items.add(item);
        if (notify) {
            notifyItemInserted(items.size() - 1);
        }
    }
}
