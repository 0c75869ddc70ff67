// Stand-in for the app platform's runtime class hsh.anzh.jb.AppUtils (not served by any registry).
package hsh.anzh.jb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The running application: its context, its main thread, toasts and preferences.
 */
public class AppUtils
{
	/**
	 * The Application object, taken from the framework's current ActivityThread each time (not
	 * kept, so a new application, as each Robolectric test has, is always the one returned).
	 */
	public static Application sGetApp()
	{
		try
		{
			return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static boolean sIsUiThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Posts the task to the main thread, from any thread.
	 */
	public static void sRunOnUiThread(Runnable task)
	{
		new Handler(Looper.getMainLooper()).post(task);
	}

	public static AssetManager getAssets()
	{
		return sGetApp().getAssets();
	}

	public static void showToast(String message, boolean isLong)
	{
		Toast.makeText(sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * The application's own (private) preferences file of that name. Only private preferences
	 * exist on current Android, so the flag asking for them changes nothing.
	 */
	public static SharedPreferences getPreferences(String name, boolean isPrivate)
	{
		return sGetApp().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
