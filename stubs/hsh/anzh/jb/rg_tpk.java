// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_tpk (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.ImageView;

/** ImageHolder under its platform name. */
public class rg_tpk extends ImageHolder
{
	public rg_tpk(Context context, ImageView view)
	{
		super(context, view);
	}
}
