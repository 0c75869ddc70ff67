// Stand-in for the app platform's runtime class hsh.anzh.zj.zl.CardLayout (not served by any registry): a card, here a FrameLayout with rounded corners and a shadow.
package hsh.anzh.zj.zl;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import hsh.anzh.jb.AndroidViewGroup;

public class CardLayout extends AndroidViewGroup
{
	private float radius;

	public CardLayout(Context context, FrameLayout view)
	{
		super(context, view);
		view.setOutlineProvider(new ViewOutlineProvider()
		{
			@Override
			public void getOutline(View v, Outline outline)
			{
				outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
			}
		});
		view.setClipToOutline(true);
	}

	public static CardLayout sNewInstance(Context context, Object params)
	{
		CardLayout ret = new CardLayout(context, new FrameLayout(context));
		ret.onInitControlContent(context, params);
		return ret;
	}

	/** The card's margins in its parent, in dp. */
	public void setCardMargins(int left, int top, int right, int bottom)
	{
		float density = GetView().getResources().getDisplayMetrics().density;
		setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
	}

	/** The shadow's depth in dp. */
	public void setCardElevation(double elevationDp)
	{
		GetView().setElevation((float) elevationDp * GetView().getResources().getDisplayMetrics().density);
	}

	/** The corners' radius in dp; the content is clipped to them. */
	public void setCardRadius(double radiusDp)
	{
		radius = (float) radiusDp * GetView().getResources().getDisplayMetrics().density;
		GetView().invalidateOutline();
	}
}
