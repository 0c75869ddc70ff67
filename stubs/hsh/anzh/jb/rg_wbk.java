// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_wbk (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.TextView;

/** TextItemView under its platform name. */
public class rg_wbk extends TextItemView
{
	/** Text changed. */
	public interface re_n8836
	{
		int dispatch(rg_wbk sender, int param);
	}

	public rg_wbk(Context context, TextView view)
	{
		super(context, view);
	}

	/** A new TextView in a new wrapper, ready to be added to a group. */
	public static rg_wbk sNewInstance(Context context, Object params)
	{
		rg_wbk item = new rg_wbk(context, new TextView(context));
		item.onInitControlContent(context, params);
		return item;
	}

	public void rl_wbk_n8836(final re_n8836 listener, int tag)
	{
		setOnTextChangedListener(new TextChangedListener()
		{
			@Override
			public int dispatch(TextItemView sender, int param)
			{
				return listener.dispatch((rg_wbk) sender, param);
			}
		}, tag);
	}
}
