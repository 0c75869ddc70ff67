// Stand-in for the app platform's runtime class hsh.anzh.jb.ListItemsLayout (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Android ListView whose adapter holds ListItemData rows and asks its row binder for each row's
 * view whenever the row is shown.
 */
public class ListItemsLayout extends ListView
{
	/** Makes the view of one row and hands it back in the row (its view field). */
	public interface RowBinder
	{
		void bindRow(int position, ListItemData row);
	}

	private final ItemAdapter m_adapter = new ItemAdapter();
	private RowBinder m_binder;

	public ListItemsLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setAdapter(m_adapter);
	}

	public ItemAdapter getItemAdapter()
	{
		return m_adapter;
	}

	public void setRowBinder(RowBinder binder)
	{
		m_binder = binder;
	}

	public class ItemAdapter extends BaseAdapter
	{
		private final ArrayList<ListItemData> m_rows = new ArrayList<ListItemData>();

		/** Puts a row at position index, or at the end for -1; its id is the position it got. Refresh redraws the list now. */
		public void addItem(Object data, int index, boolean refresh)
		{
			ListItemData row = new ListItemData();
			row.data = data;
			row.tag = index == -1 ? m_rows.size() : index;
			m_rows.add(row.tag, row);
			if (refresh)
				notifyDataSetChanged();
		}

		public void clear(boolean refresh)
		{
			m_rows.clear();
			if (refresh)
				notifyDataSetChanged();
		}

		public int getItemCount()
		{
			return m_rows.size();
		}

		/** The last row's number counted from 1, i.e. the rows the list holds (0 when empty): what its pages follow on from. */
		public int getLastId()
		{
			return m_rows.size();
		}

		@Override
		public int getCount()
		{
			return m_rows.size();
		}

		/** The data object of the row. */
		@Override
		public Object getItem(int position)
		{
			return m_rows.get(position).data;
		}

		@Override
		public long getItemId(int position)
		{
			return m_rows.get(position).tag;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ListItemData row = m_rows.get(position);
			row.view = null;
			if (m_binder != null)
				m_binder.bindRow(position, row);
			AndroidView rowView = row.view;
			return rowView != null ? rowView.GetView() : new View(parent.getContext());
		}
	}
}
