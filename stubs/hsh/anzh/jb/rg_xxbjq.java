// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_xxbjq (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.LinearLayout;

/** LinearLayoutView under its platform name. */
public class rg_xxbjq extends LinearLayoutView
{
	public rg_xxbjq(Context context, LinearLayout view)
	{
		super(context, view);
	}
}
