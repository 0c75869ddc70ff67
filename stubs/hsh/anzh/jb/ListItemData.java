// Stand-in for the app platform's runtime class hsh.anzh.jb.ListItemData (not served by any registry).
package hsh.anzh.jb;

/**
 * One row of a ListItemsLayout: the data object the caller added, its id, and the view the bind
 * listener makes for it. Callers read the data as data or value and hand the view back as view
 * or itemView.
 */
public class ListItemData
{
	public Object data;
	public Object value;
	public AndroidView view;
	public AndroidView itemView;
	/** The position the row was put at when it was added. */
	public int tag;

	void setData(Object rowData)
	{
		data = rowData;
		value = rowData;
	}

	/** The view the bind listener handed back, or null. */
	AndroidView boundView()
	{
		return view != null ? view : itemView;
	}

	void clearView()
	{
		view = null;
		itemView = null;
	}
}
