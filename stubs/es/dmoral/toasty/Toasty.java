// Stand-in for the Toasty library's class es.dmoral.toasty.Toasty (not served by any registry).
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Makes the Toast that carries the message; the caller shows it. The stand-in draws no icon and
 * no coloured frame: the three kinds differ only in name.
 */
public class Toasty
{
	public static Toast normal(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon)
	{
		// icon and withIcon are ignored; Toasty shows the icon when withIcon is true.
		return Toast.makeText(context, message, duration);
	}

	public static Toast success(Context context, CharSequence message, int duration, boolean withIcon)
	{
		return normal(context, message, duration, null, false);
	}

	public static Toast error(Context context, CharSequence message, int duration, boolean withIcon)
	{
		return normal(context, message, duration, null, false);
	}
}
