// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_chxpzhb (not served by any registry).
package hsh.anzh.jb;

import android.content.SharedPreferences;

/**
 * Preference file functions.
 */
public class rg_chxpzhb
{
	public static String rg_n15398(SharedPreferences preferences, String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}

	/**
	 * An editor of the file; when clear is true it starts by removing every value.
	 */
	public static SharedPreferences.Editor rg_n15395(SharedPreferences preferences, boolean clear)
	{
		SharedPreferences.Editor editor = preferences.edit();
		return clear ? editor.clear() : editor;
	}
}
