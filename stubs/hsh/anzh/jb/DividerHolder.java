// Stand-in for the app platform's runtime class hsh.anzh.jb.DividerHolder (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;

/** DividerView under another name. */
public class DividerHolder extends DividerView
{
	public DividerHolder(Context context, DividerNativeView view)
	{
		super(context, view);
	}
}
