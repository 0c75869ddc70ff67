// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_dxshjkpxx (not served by any registry).
package hsh.anzh.jb;

/** ListItemData under its platform name, whose callers use the fields' platform names. */
public class rg_dxshjkpxx extends ListItemData
{
	/** The row's view. */
	public AndroidView rg_n6895;
	/** The row's data. */
	public Object rg_n6896;

	@Override
	void setData(Object rowData)
	{
		super.setData(rowData);
		rg_n6896 = rowData;
	}

	@Override
	AndroidView boundView()
	{
		return rg_n6895 != null ? rg_n6895 : super.boundView();
	}

	@Override
	void clearView()
	{
		super.clearView();
		rg_n6895 = null;
	}
}
