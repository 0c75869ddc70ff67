// Stand-in for the app platform's runtime class hsh.anzh.jb.DrawableUtils (not served by any registry).
package hsh.anzh.jb;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * State list drawable functions.
 */
public class DrawableUtils
{
	public static void addState(StateListDrawable list, int[] states, Drawable drawable)
	{
		list.addState(states, drawable);
	}
}
