// Stand-in for the app platform's runtime class hsh.anzh.jb.NumberUtils (not served by any registry).
package hsh.anzh.jb;

import android.app.Application;

/**
 * Turns the name of one of the app's drawables ("h2", "lxfs") into its resource id.
 */
public class NumberUtils
{
	/**
	 * 0 when the app has no drawable of that name.
	 */
	public static int toInt(String name)
	{
		Application app = AppUtils.sGetApp();
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}
}
