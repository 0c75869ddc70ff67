// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_anzhzdylb (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** ListItemsLayout under its platform name. */
public class rg_anzhzdylb extends ListItemsLayout
{
	public rg_anzhzdylb(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
