// Stand-in for the app platform's runtime class hsh.anzh.jb.SystemUtils (not served by any registry).
package hsh.anzh.jb;

import android.util.Log;

/**
 * Logging and time.
 */
public class SystemUtils
{
	protected static final String TAG = "hsh";

	/**
	 * Debug log line; an empty tag means the default one.
	 */
	public static void dbg_log(String message, String tag)
	{
		Log.d(tag == null || tag.equals("") ? TAG : tag, message);
	}

	public static void warn(String message)
	{
		Log.w(TAG, message);
	}

	/**
	 * Wall-clock time, in milliseconds or else in seconds.
	 */
	public static long getTimeMillis(boolean inMillis)
	{
		long now = System.currentTimeMillis();
		return inMillis ? now : now / 1000;
	}
}
