// Stand-in for the app platform's runtime class hsh.anzh.jb.ContainerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** Wrapper of a CustomContainerView. */
public class ContainerView extends AndroidViewGroup
{
	public ContainerView(Context context, CustomContainerView view)
	{
		super(context, view);
	}
}
