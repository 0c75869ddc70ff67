// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_chygn (not served by any registry).
package hsh.anzh.jb;

/**
 * The platform's name for SystemUtils.
 */
public class rg_chygn extends SystemUtils
{
	public static void rg_n15204(String message)
	{
		warn(message);
	}

	public static long rg_n15209(boolean inMillis)
	{
		return getTimeMillis(inMillis);
	}
}
