// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_anzhchkhj (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Android window environment functions.
 */
public class rg_anzhchkhj
{
	/**
	 * Starts the intent's activity; throws ActivityNotFoundException when no app takes it.
	 */
	public static void rg_n6788(Context context, Intent intent, Bundle options)
	{
		context.startActivity(intent, options);
	}
}
