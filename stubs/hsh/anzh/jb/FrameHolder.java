// Stand-in for the app platform's runtime class hsh.anzh.jb.FrameHolder (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.FrameLayout;

/** FrameContainerView under another name. */
public class FrameHolder extends FrameContainerView
{
	public FrameHolder(Context context, FrameLayout view)
	{
		super(context, view);
	}
}
