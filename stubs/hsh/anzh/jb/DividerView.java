// Stand-in for the app platform's runtime class hsh.anzh.jb.DividerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** Wrapper of a DividerNativeView. */
public class DividerView extends AndroidView
{
	public DividerView(Context context, DividerNativeView view)
	{
		super(context, view);
	}

	public DividerNativeView getDivider()
	{
		return (DividerNativeView) m_view;
	}

	public void setColor(int color)
	{
		getDivider().setColor(color);
	}

	/** Thickness of the line in dp. */
	public void setLineWidth(double lineWidthDp)
	{
		getDivider().setLineWidth(lineWidthDp);
	}
}
