// Stand-in for the app platform's runtime class hsh.anzh.jb.ImageHolder (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** Wrapper of an android ImageView. */
public class ImageHolder extends AndroidView
{
	public ImageHolder(Context context, ImageView view)
	{
		super(context, view);
	}

	/** A new ImageView in a new wrapper, ready to be added to a group. */
	public static ImageHolder sNewInstance(Context context, Object params)
	{
		ImageHolder image = new ImageHolder(context, new ImageView(context));
		image.onInitControlContent(context, params);
		return image;
	}

	public ImageView getImageView()
	{
		return (ImageView) m_view;
	}

	public void setImageResource(int resId)
	{
		getImageView().setImageResource(resId);
	}

	public void setImageDrawable(Drawable drawable)
	{
		getImageView().setImageDrawable(drawable);
	}

	/** Clips the image to a rectangle with corners of this radius in dp. */
	public void setRoundRadius(int radiusDp)
	{
		final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
			m_view.getResources().getDisplayMetrics());
		m_view.setOutlineProvider(new ViewOutlineProvider()
		{
			@Override
			public void getOutline(View view, Outline outline)
			{
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		m_view.setClipToOutline(radiusDp > 0);
	}
}
