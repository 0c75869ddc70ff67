/*
 * Base for grid layouts: a subclass creates the RecyclerView.LayoutManager into layoutObj, which
 * GridContainer.setLayoutManager installs, and may override the item change hooks.
 */
package app.ui.grid;

import android.support.v7.widget.RecyclerView;

/**
 * 表格布局基类: holds the RecyclerView layout manager a subclass creates, and is told when the
 * grid's items change.
 */
public class GridLayoutBase {
    /**
     * Null until a subclass sets it; it must be set before the layout is handed to
     * GridContainer.setLayoutManager.
     */
    protected RecyclerView.LayoutManager layoutObj;

    /**
     * The item change hooks below are called before the layout manager handles the change; they
     * do nothing here, for subclasses to override.
     */
    protected void onGridItemsAdded(GridContainer grid, int positionStart, int itemCount) {
    }

    protected void onGridItemsChanged(GridContainer grid) {
    }

    protected void onGridItemsMoved(GridContainer grid, int from, int to, int itemCount) {
    }

    protected void onGridItemsRemoved(GridContainer grid, int positionStart, int itemCount) {
    }

    protected void onGridItemsUpdated(GridContainer grid, int positionStart, int itemCount) {
    }
}
