// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_anzhzdychkzj (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** DividerNativeView under its platform name. */
public class rg_anzhzdychkzj extends DividerNativeView
{
	public rg_anzhzdychkzj(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
