// Stand-in for the app platform's runtime class hsh.anzh.zj.shxrq.RefreshLayoutView (not served by any registry): the wrapper of a SmartRefreshLayout.
package hsh.anzh.zj.shxrq;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import hsh.anzh.jb.AndroidViewGroup;

/**
 * Wraps a SmartRefreshLayout: pulling down reports a refresh, pulling up a load-more, each to its
 * listener with the tag it was registered with; the caller ends each with finishRefresh or
 * finishLoadMore.
 */
public class RefreshLayoutView extends AndroidViewGroup
{
	public interface OnRefreshListener
	{
		int dispatch(RefreshLayoutView source, int tag);
	}

	public interface OnLoadMoreListener
	{
		int dispatch(RefreshLayoutView source, int tag);
	}

	private OnRefreshListener refreshListener;
	private int refreshTag;
	private OnLoadMoreListener loadMoreListener;
	private int loadMoreTag;

	public RefreshLayoutView(Context context, SmartRefreshLayout view)
	{
		super(context, view);
		view.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshLayout layout)
			{
				OnRefreshListener listener;
				int tag;
				synchronized (RefreshLayoutView.this)
				{
					listener = refreshListener;
					tag = refreshTag;
				}
				if (listener != null)
					listener.dispatch(RefreshLayoutView.this, tag);
			}
		});
		view.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(RefreshLayout layout)
			{
				OnLoadMoreListener listener;
				int tag;
				synchronized (RefreshLayoutView.this)
				{
					listener = loadMoreListener;
					tag = loadMoreTag;
				}
				if (listener != null)
					listener.dispatch(RefreshLayoutView.this, tag);
			}
		});
	}

	private SmartRefreshLayout layout()
	{
		return (SmartRefreshLayout) GetView();
	}

	public void setOnRefreshListener(OnRefreshListener listener, int tag)
	{
		synchronized (this)
		{
			refreshListener = listener;
			refreshTag = tag;
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener, int tag)
	{
		synchronized (this)
		{
			loadMoreListener = listener;
			loadMoreTag = tag;
		}
	}

	public void setEnableRefresh(boolean enabled)
	{
		layout().setEnableRefresh(enabled);
	}

	public void setEnableLoadMore(boolean enabled)
	{
		layout().setEnableLoadMore(enabled);
	}

	/** width and height as layout params take them (-1 match parent, -2 wrap content). */
	public void setRefreshHeader(RefreshHeader header, int width, int height)
	{
		layout().setRefreshHeader(header, width, height);
	}

	public void setRefreshFooter(RefreshFooter footer, int width, int height)
	{
		layout().setRefreshFooter(footer, width, height);
	}

	/** Shows the header and reports a refresh, as a pull would. */
	public void autoRefresh()
	{
		layout().autoRefresh();
	}

	public void finishRefresh()
	{
		layout().finishRefresh();
	}

	public void finishLoadMore()
	{
		layout().finishLoadMore();
	}
}
