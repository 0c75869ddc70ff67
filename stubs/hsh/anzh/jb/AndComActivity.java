// Stand-in for the app platform's runtime class hsh.anzh.jb.AndComActivity (not served by any registry).
package hsh.anzh.jb;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Activity base of the platform: at onCreate it calls onInitAndroidActivity, where a subclass sets
 * its content view and wraps its views (false finishes the activity). Its static helpers act on
 * any activity.
 */
public class AndComActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!onInitAndroidActivity())
			finish();
	}

	protected boolean onInitAndroidActivity()
	{
		return true;
	}

	/** The wrapper of the root layout; subclasses return theirs. */
	public AndroidViewGroup GetAndroidActivityContainer()
	{
		return null;
	}

	/** Starts cls with the extras; animations other than 0 replace the default transition. */
	public static void sStartNewActivity(Activity activity, Class<?> cls, Bundle extras, int enterAnim, int exitAnim)
	{
		Intent intent = new Intent(activity, cls);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivity(intent);
		if (enterAnim != 0 || exitAnim != 0)
			activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void finishActivity(Activity activity)
	{
		activity.finish();
	}

	/** Finishes every activity of the app's task. */
	public static void exitApp(Activity activity)
	{
		activity.finishAffinity();
	}

	public static void setWindowBackground(Activity activity, int resId)
	{
		activity.getWindow().setBackgroundDrawableResource(resId);
	}

	public static void setStatusBarColor(Activity activity, int color)
	{
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(color);
	}

	/** Light status bar: dark icons, for a light background. */
	public static void setLightStatusBar(Activity activity, boolean light)
	{
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
			: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public static void setStatusBarVisible(Activity activity, boolean visible)
	{
		if (visible)
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Hides (or shows again) the title bar. */
	public static void setNoTitle(Activity activity, boolean noTitle)
	{
		ActionBar bar = activity.getActionBar();
		if (bar == null)
			return;
		if (noTitle)
			bar.hide();
		else
			bar.show();
	}

	/** An ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves it to the system. */
	public static void setScreenOrientation(Activity activity, int orientation)
	{
		activity.setRequestedOrientation(orientation);
	}

	/** Opens the address in the app that views it, e.g. the browser. */
	public static void openUrl(Activity activity, String url)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
