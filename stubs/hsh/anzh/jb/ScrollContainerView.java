// Stand-in for the app platform's runtime class hsh.anzh.jb.ScrollContainerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.ScrollView;

/** Wrapper of a vertical ScrollView. */
public class ScrollContainerView extends AndroidViewGroup
{
	public ScrollContainerView(Context context, ScrollView view)
	{
		super(context, view);
	}

	/** A new ScrollView in a new wrapper, ready to be added to a group. */
	public static ScrollContainerView sNewInstance(Context context, Object params)
	{
		ScrollContainerView scroll = new ScrollContainerView(context, new ScrollView(context));
		scroll.onInitControlContent(context, params);
		return scroll;
	}

	public void setFillViewport(boolean fill)
	{
		((ScrollView) m_view).setFillViewport(fill);
	}
}
