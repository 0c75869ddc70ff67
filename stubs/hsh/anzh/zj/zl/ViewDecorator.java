// Stand-in for the app platform's runtime class hsh.anzh.zj.zl.ViewDecorator (not served by any registry): a badge decorating a view.
package hsh.anzh.zj.zl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import hsh.anzh.jb.AndroidView;

/**
 * A red badge with white text. A text view given to wrap becomes the badge itself; any other
 * view (a container) gets a new badge in its top right corner, hidden until shown.
 */
public class ViewDecorator
{
	protected final TextView badge;
	private final GradientDrawable background = new GradientDrawable();
	private final float density;

	protected ViewDecorator(AndroidView target)
	{
		View view = target.GetView();
		Context context = view.getContext();
		density = context.getResources().getDisplayMetrics().density;
		if (view instanceof TextView)
			badge = (TextView) view;
		else
		{
			badge = new TextView(context);
			badge.setVisibility(View.GONE);
			((ViewGroup) view).addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
		background.setColor(Color.RED);
		background.setCornerRadius(9 * density);
		badge.setBackground(background);
		badge.setTextColor(Color.WHITE);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		badge.setGravity(Gravity.CENTER);
		badge.setMinWidth((int) (18 * density));
		badge.setPadding((int) (5 * density), (int) density, (int) (5 * density), (int) density);
	}

	public static ViewDecorator wrap(AndroidView target)
	{
		return new ViewDecorator(target);
	}

	public void setCornerRadius(int radiusDp)
	{
		background.setCornerRadius(radiusDp * density);
	}

	public void setElevation(int elevationDp)
	{
		badge.setElevation(elevationDp * density);
	}

	/** The badge's text. */
	public void setText(String text)
	{
		badge.setText(text);
	}

	/** Shows the badge, over the views added to its container after it. */
	public void show()
	{
		badge.setVisibility(View.VISIBLE);
		badge.bringToFront();
	}

	/** Hides the badge. */
	public void hide()
	{
		badge.setVisibility(View.GONE);
	}
}
