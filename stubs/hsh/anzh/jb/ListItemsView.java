// Stand-in for the app platform's runtime class hsh.anzh.jb.ListItemsView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/** Wrapper of a ListItemsLayout: its bind listener makes the view of each row shown. */
public class ListItemsView extends ListItemClickView
{
	private OnItemBindListener m_bindListener;

	/** Makes the view of the row at position and puts it in item.view. */
	public interface OnItemBindListener
	{
		int dispatch(ListItemsView sender, int position, ListItemData item);
	}

	public ListItemsView(Context context, ListItemsLayout view)
	{
		super(context, view);
	}

	/** A new ListItemsLayout in a new wrapper, ready to be added to a group. */
	public static ListItemsView sNewInstance(Context context, Object params)
	{
		ListItemsView list = new ListItemsView(context, new ListItemsLayout(context, null));
		list.onInitControlContent(context, params);
		return list;
	}

	public ListItemsLayout getListLayout()
	{
		return (ListItemsLayout) m_view;
	}

	@Override
	public void onInitControlContent(Object context, Object params)
	{
		super.onInitControlContent(context, params);
		getListLayout().setRowBinder(new ListItemsLayout.RowBinder()
		{
			@Override
			public void bindRow(int position, ListItemData row)
			{
				if (m_bindListener != null)
					m_bindListener.dispatch(ListItemsView.this, position, row);
			}
		});
	}

	public ListItemsLayout.ItemAdapter getAdapter()
	{
		return getListLayout().getItemAdapter();
	}

	public void setOnItemBindListener(OnItemBindListener listener, int tag)
	{
		m_bindListener = listener;
	}

	/** Rows the caller loads per page; the caller pages itself, so the list keeps no count. */
	public void setPageSize(int pageSize)
	{
	}

	public void setDividerColor(int color)
	{
		int height = getListLayout().getDividerHeight();
		getListLayout().setDivider(new ColorDrawable(color));
		getListLayout().setDividerHeight(height);
	}

	public void setDividerHeight(int height)
	{
		getListLayout().setDividerHeight(height);
	}

	public void setSelectorColor(int color)
	{
		getListLayout().setSelector(new ColorDrawable(color));
	}

	/** Shows the row at position (clamped to the last row) at the top. */
	public void scrollToItem(int position)
	{
		int count = getAdapter().getCount();
		if (count > 0)
			getListLayout().setSelection(Math.min(Math.max(position, 0), count - 1));
	}

	/** As scrollToItem(position); the offset and the duration are not read. */
	public void scrollToItem(int position, int offset, int duration)
	{
		scrollToItem(position);
	}
}
