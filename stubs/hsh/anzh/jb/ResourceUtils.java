// Stand-in for the app platform's runtime class hsh.anzh.jb.ResourceUtils (not served by any registry).
package hsh.anzh.jb;

import android.app.Application;

/**
 * Turns the name of one of the app's drawables ("h2", "lxfs") into its resource id.
 */
public class ResourceUtils
{
	/**
	 * 0 when the app has no drawable of that name.
	 */
	public static int getDrawableId(String name)
	{
		Application app = AppUtils.sGetApp();
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}
}
