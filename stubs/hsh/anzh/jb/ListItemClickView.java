// Stand-in for the app platform's runtime class hsh.anzh.jb.ListItemClickView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** Wrapper of an android ListView that reports taps on its rows. */
public class ListItemClickView extends AndroidViewGroup
{
	/** A row was tapped: the listener's tag, then the row's position. */
	public interface OnListItemClickListener
	{
		int dispatch(ListItemClickView sender, int tag, int position);
	}

	public ListItemClickView(Context context, ListView view)
	{
		super(context, view);
	}

	public void setOnListItemClickListener(final OnListItemClickListener listener, final int tag)
	{
		((ListView) m_view).setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				listener.dispatch(ListItemClickView.this, tag, position);
			}
		});
	}
}
