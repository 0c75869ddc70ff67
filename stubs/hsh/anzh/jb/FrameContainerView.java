// Stand-in for the app platform's runtime class hsh.anzh.jb.FrameContainerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wrapper of an android FrameLayout. */
public class FrameContainerView extends AndroidViewGroup
{
	public FrameContainerView(Context context, FrameLayout view)
	{
		super(context, view);
	}

	/** A new FrameLayout in a new wrapper, ready to be added to a group. */
	public static FrameContainerView sNewInstance(Context context, Object params)
	{
		FrameContainerView frame = new FrameContainerView(context, new FrameLayout(context));
		frame.onInitControlContent(context, params);
		return frame;
	}

	/** Places a child already added to this frame: a horizontal and a vertical Gravity constant. */
	public void setChildGravity(AndroidView child, int horizontalGravity, int verticalGravity)
	{
		ViewGroup.LayoutParams lp = child.layoutParams();
		FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
			: new FrameLayout.LayoutParams(lp);
		flp.gravity = horizontalGravity | verticalGravity;
		child.GetView().setLayoutParams(flp);
	}
}
