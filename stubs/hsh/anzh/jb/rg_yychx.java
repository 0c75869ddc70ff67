// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_yychx (not served by any registry).
package hsh.anzh.jb;

import android.content.SharedPreferences;

/**
 * The platform's name for AppUtils.
 */
public class rg_yychx extends AppUtils
{
	public static void rg_n4338(String message, boolean isLong)
	{
		showToast(message, isLong);
	}

	/**
	 * Only private preferences exist on current Android, so the flag asking for them changes
	 * nothing.
	 */
	public static SharedPreferences rg_n4353(String name, boolean isPrivate)
	{
		return getPreferences(name);
	}
}
