// Stand-in for the app platform's runtime class hsh.Java.gn.JSON.rg_JSONgjl (not served by any registry).
package hsh.Java.gn.JSON;

/**
 * The platform's name for JsonUtils.
 */
public class rg_JSONgjl extends JsonUtils
{
	public static String rg_n61034(String json, String key, String defaultValue)
	{
		return getString(json, key, defaultValue);
	}

	public static int rg_n61052(String json, String key, int defaultValue)
	{
		return getInt(json, key, defaultValue);
	}

	public static boolean rg_n61070(String json, String key, boolean defaultValue)
	{
		return getBoolean(json, key, defaultValue);
	}
}
