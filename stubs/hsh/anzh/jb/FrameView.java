// Stand-in for the app platform's runtime class hsh.anzh.jb.FrameView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.FrameLayout;

/** FrameContainerView under another name. */
public class FrameView extends FrameContainerView
{
	public FrameView(Context context, FrameLayout view)
	{
		super(context, view);
	}
}
