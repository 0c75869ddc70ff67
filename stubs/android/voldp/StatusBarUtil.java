// Stand-in for the app platform's runtime class android.voldp.StatusBarUtil (not served by any registry).
package android.voldp;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil
{
	/**
	 * Lets the content run under the status bar, which is tinted black at statusBarAlpha (0 to
	 * 255; 0 leaves it fully transparent).
	 */
	public static void setTranslucent(Activity activity, int statusBarAlpha)
	{
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}
}
