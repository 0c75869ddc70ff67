// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_zxgdrq (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** ScrollContainerView under its platform name. */
public class rg_zxgdrq extends ScrollContainerView
{
	public rg_zxgdrq(Context context, ScrollLayout view)
	{
		super(context, view);
	}
}
