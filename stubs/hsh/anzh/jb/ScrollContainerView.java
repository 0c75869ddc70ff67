// Stand-in for the app platform's runtime class hsh.anzh.jb.ScrollContainerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** Wrapper of a ScrollLayout (a vertical ScrollView). */
public class ScrollContainerView extends AndroidViewGroup
{
	public ScrollContainerView(Context context, ScrollLayout view)
	{
		super(context, view);
	}

	/** A new ScrollLayout in a new wrapper, ready to be added to a group. */
	public static ScrollContainerView sNewInstance(Context context, Object params)
	{
		ScrollContainerView scroll = new ScrollContainerView(context, new ScrollLayout(context, null));
		scroll.onInitControlContent(context, params);
		return scroll;
	}

	public void setFillViewport(boolean fill)
	{
		((ScrollLayout) m_view).setFillViewport(fill);
	}
}
