// Stand-in for the app platform's runtime class hsh.anzh.jb.LogHelper (not served by any registry).
package hsh.anzh.jb;

/**
 * Another name for SystemUtils.
 */
public class LogHelper extends SystemUtils
{
	public static long getTime(boolean inMillis)
	{
		return getTimeMillis(inMillis);
	}
}
