/*
 * Wraps a support-library GridLayoutManager so that each item add, remove, move, update or full
 * change it is told about first reaches this wrapper's onGrid handlers, with the RecyclerView
 * mapped to its GridContainer, and then reaches the stock manager. newInstance builds the wrapper
 * and stores the native manager in the inherited layoutObj field, and setSpanCount writes through
 * to that manager.
 */
package app.ui.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import hsh.anzh.jb.AndroidView;

/**
 * 表格布局封装
 */
public class GridLayoutWrapper extends GridLayoutBase {

    /**
     * Stores the manager on target rather than on this; newInstance passes the same object as
     * both, so they coincide.
     */
    private GridLayoutWrapper create(Context context, int spanCount, int orientation, boolean reverseLayout,
                                     GridLayoutWrapper target) {
        target.layoutObj = new NativeGridLayoutManager(context, spanCount, orientation, reverseLayout);
        return target;
    }

    public static GridLayoutWrapper newInstance(Context context, int spanCount, int orientation,
                                                boolean reverseLayout) {
        GridLayoutWrapper target;
        // Assigning target inside the expression makes the new wrapper both the receiver and the
        // argument of create.
        return (target = new GridLayoutWrapper()).create(context, spanCount, orientation, reverseLayout, target);
    }

    /**
     * The cast needs layoutObj to still hold the manager that create stored.
     */
    public void setSpanCount(int spanCount) {
        ((NativeGridLayoutManager) layoutObj).setSpanCount(spanCount);
    }

    /**
     * Being an inner class lets each manager call back into the wrapper that created it through
     * GridLayoutWrapper.this.
     */
    class NativeGridLayoutManager extends GridLayoutManager {
        public NativeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
            // The wrapper's handler runs before the stock version, and the cast requires the
            // RecyclerView's wrapper to be a GridContainer.
            GridLayoutWrapper.this.onGridItemsAdded((GridContainer) AndroidView.sSafeGetVolView(recyclerView),
                    positionStart, itemCount);
            super.onItemsAdded(recyclerView, positionStart, itemCount);
        }

        @Override
        public void onItemsChanged(RecyclerView recyclerView) {
            // Gets no positions, so the handler is told only that the data set changed as a whole.
            GridLayoutWrapper.this.onGridItemsChanged((GridContainer) AndroidView.sSafeGetVolView(recyclerView));
            super.onItemsChanged(recyclerView);
        }

        @Override
        public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
            GridLayoutWrapper.this.onGridItemsMoved((GridContainer) AndroidView.sSafeGetVolView(recyclerView), from,
                    to, itemCount);
            super.onItemsMoved(recyclerView, from, to, itemCount);
        }

        @Override
        public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
            GridLayoutWrapper.this.onGridItemsRemoved((GridContainer) AndroidView.sSafeGetVolView(recyclerView),
                    positionStart, itemCount);
            super.onItemsRemoved(recyclerView, positionStart, itemCount);
        }

        @Override
        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
            GridLayoutWrapper.this.onGridItemsUpdated((GridContainer) AndroidView.sSafeGetVolView(recyclerView),
                    positionStart, itemCount);
            super.onItemsUpdated(recyclerView, positionStart, itemCount);
        }
    }

}
