// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_anzhzxgdrq (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** ScrollLayout under its platform name. */
public class rg_anzhzxgdrq extends ScrollLayout
{
	public rg_anzhzxgdrq(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
