/*
 * A box for the row-views object that onCreateRow fills and onCreateViewHolder copies to the
 * holder.
 */
package app.ui.grid;

/**
 * What AdvancedListAdapter.onCreateRow hands back besides the row's root view: in viewClass the object that
 * holds the row's views, kept with the row's view holder (GridHolderUtil.getViewClass).
 */
public class ViewClassHolder {
    public Object viewClass;
}
