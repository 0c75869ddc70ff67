// Stand-in for the app platform's runtime class hsh.anzh.jb.ListItemData (not served by any registry).
package hsh.anzh.jb;

/**
 * One row of a ListItemsLayout: the data object the caller added, its id, and the view the bind
 * listener makes for it.
 */
public class ListItemData
{
	public Object data;
	public AndroidView view;
	/** The position the row was put at when it was added. */
	public int tag;
}
