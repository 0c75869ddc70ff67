// Stand-in for the app platform's runtime class hsh.Java.jb.rg_wbxl (not served by any registry).
package hsh.Java.jb;

/**
 * The platform's name for TextHelper.
 */
public class rg_wbxl extends TextHelper
{
	public static int rg_n55577(String text)
	{
		return parseInt(text);
	}

	public static String rg_n55716(String text, int count)
	{
		return substring(text, count);
	}

	public static String rg_n55589(byte[] data)
	{
		return bytesToString(data);
	}

	public static boolean rg_n55587(String text)
	{
		return isEmpty(text);
	}
}
