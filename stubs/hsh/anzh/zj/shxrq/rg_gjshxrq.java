// Stand-in for the app platform's runtime class hsh.anzh.zj.shxrq.rg_gjshxrq (not served by any registry): RefreshLayoutView under its platform names.
package hsh.anzh.zj.shxrq;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class rg_gjshxrq extends RefreshLayoutView
{
	public interface re_n22662
	{
		int dispatch(rg_gjshxrq source, int tag);
	}

	public interface re_n22663
	{
		int dispatch(rg_gjshxrq source, int tag);
	}

	public rg_gjshxrq(Context context, SmartRefreshLayout view)
	{
		super(context, view);
	}

	public void rl_gjshxrq_n22662(final re_n22662 listener, int tag)
	{
		setOnRefreshListener(listener == null ? null : new OnRefreshListener()
		{
			@Override
			public int dispatch(RefreshLayoutView source, int t)
			{
				return listener.dispatch((rg_gjshxrq) source, t);
			}
		}, tag);
	}

	public void rl_gjshxrq_n22663(final re_n22663 listener, int tag)
	{
		setOnLoadMoreListener(listener == null ? null : new OnLoadMoreListener()
		{
			@Override
			public int dispatch(RefreshLayoutView source, int t)
			{
				return listener.dispatch((rg_gjshxrq) source, t);
			}
		}, tag);
	}

	public void rg_n22614(boolean enabled)
	{
		setEnableLoadMore(enabled);
	}

	public void rg_n22616(boolean enabled)
	{
		setEnableRefresh(enabled);
	}

	public void rg_n22626(RefreshHeader header, int width, int height)
	{
		setRefreshHeader(header, width, height);
	}

	public void rg_n22630(RefreshFooter footer, int width, int height)
	{
		setRefreshFooter(footer, width, height);
	}

	public void rg_n22642()
	{
		finishRefresh();
	}

	public void rg_n22647()
	{
		finishLoadMore();
	}

	public void rg_n22662()
	{
		autoRefresh();
	}
}
