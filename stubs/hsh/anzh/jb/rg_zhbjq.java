// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_zhbjq (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.FrameLayout;

/** FrameContainerView under its platform name. */
public class rg_zhbjq extends FrameContainerView
{
	public rg_zhbjq(Context context, FrameLayout view)
	{
		super(context, view);
	}
}
