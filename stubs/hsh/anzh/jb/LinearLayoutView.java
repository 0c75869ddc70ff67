// Stand-in for the app platform's runtime class hsh.anzh.jb.LinearLayoutView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.LinearLayout;

/** Wrapper of an android LinearLayout. */
public class LinearLayoutView extends AndroidViewGroup
{
	public LinearLayoutView(Context context, LinearLayout view)
	{
		super(context, view);
	}

	/** A new LinearLayout in a new wrapper, ready to be added to a group. */
	public static LinearLayoutView sNewInstance(Context context, Object params)
	{
		LinearLayoutView layout = new LinearLayoutView(context, new LinearLayout(context));
		layout.onInitControlContent(context, params);
		return layout;
	}

	public LinearLayout getLayout()
	{
		return (LinearLayout) m_view;
	}

	/** 0 horizontal, 1 vertical. */
	public void setOrientation(int orientation)
	{
		getLayout().setOrientation(orientation);
	}

	public void setHorizontalGravity(int gravity)
	{
		getLayout().setHorizontalGravity(gravity);
	}

	public void setVerticalGravity(int gravity)
	{
		getLayout().setVerticalGravity(gravity);
	}

	/** Layout weight of a child already added to this layout. */
	public void setWeight(AndroidView child, int weight)
	{
		child.setLayoutWeight(weight);
	}
}
