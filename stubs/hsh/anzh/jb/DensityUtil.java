// Stand-in for the app platform's runtime class hsh.anzh.jb.DensityUtil (not served by any registry).
package hsh.anzh.jb;

import android.graphics.drawable.Drawable;

/**
 * Sizes and drawables from the application's resources.
 */
public class DensityUtil
{
	/**
	 * Density-independent pixels to pixels on this screen.
	 */
	public static double dip2px(double dp)
	{
		return dp * AppUtils.sGetApp().getResources().getDisplayMetrics().density;
	}

	public static Drawable getDrawable(int resId)
	{
		return AppUtils.sGetApp().getDrawable(resId);
	}
}
