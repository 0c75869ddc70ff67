// Stand-in for the app platform's runtime class hsh.anzh.jb.DrawableHelper (not served by any registry).
package hsh.anzh.jb;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable functions.
 */
public class DrawableHelper
{
	public static void setBounds(Drawable drawable, Rect bounds)
	{
		drawable.setBounds(bounds);
	}
}
