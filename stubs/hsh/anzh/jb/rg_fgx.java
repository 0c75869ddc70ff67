// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_fgx (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** DividerView under its platform name. */
public class rg_fgx extends DividerView
{
	public rg_fgx(Context context, DividerNativeView view)
	{
		super(context, view);
	}
}
