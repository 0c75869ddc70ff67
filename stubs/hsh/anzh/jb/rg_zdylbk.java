// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_zdylbk (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** ListItemsView under its platform name. */
public class rg_zdylbk extends ListItemsView
{
	/** Row bind. */
	public interface re_n8312
	{
		int dispatch(rg_zdylbk sender, int position, rg_dxshjkpxx item);
	}

	public rg_zdylbk(Context context, rg_anzhzdylb view)
	{
		super(context, view);
	}

	public void rl_zdylbk_n8312(final re_n8312 listener, int tag)
	{
		setOnItemBindListener(new OnItemBindListener()
		{
			@Override
			public int dispatch(ListItemsView sender, int position, ListItemData item)
			{
				return listener.dispatch((rg_zdylbk) sender, position, (rg_dxshjkpxx) item);
			}
		}, tag);
	}

	public ListItemsLayout.ItemAdapter rg_n8321()
	{
		return getAdapter();
	}

	public void rg_n7039(int height)
	{
		setDividerHeight(height);
	}

	public void rg_n7026(int position)
	{
		scrollToItem(position);
	}

	public void rg_n7031(int position, int unusedOffset, int unusedDuration)
	{
		scrollToItem(position);
	}
}
