// Stand-in for the app platform's runtime class hsh.anzh.jb.FrameContainer (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.FrameLayout;

/** FrameContainerView under another name. */
public class FrameContainer extends FrameContainerView
{
	public FrameContainer(Context context, FrameLayout view)
	{
		super(context, view);
	}

	/** A new FrameLayout in a new wrapper, ready to be added to a group. */
	public static FrameContainer sNewInstance(Context context, Object params)
	{
		FrameContainer frame = new FrameContainer(context, new FrameLayout(context));
		frame.onInitControlContent(context, params);
		return frame;
	}
}
