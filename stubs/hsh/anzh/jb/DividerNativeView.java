// Stand-in for the app platform's runtime class hsh.anzh.jb.DividerNativeView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Android view drawing one line through its middle, along its longer side: horizontal when it is
 * wider than tall, vertical otherwise.
 */
public class DividerNativeView extends View
{
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double m_lineWidthDp = 1;

	public DividerNativeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_paint.setColor(0xFFE0E0E0);
	}

	public void setColor(int color)
	{
		m_paint.setColor(color);
		invalidate();
	}

	/** Thickness of the line in dp. */
	public void setLineWidth(double lineWidthDp)
	{
		m_lineWidthDp = lineWidthDp;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float thickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) m_lineWidthDp,
			getResources().getDisplayMetrics());
		int w = getWidth();
		int h = getHeight();
		if (w >= h)
			canvas.drawRect(0, (h - thickness) / 2, w, (h + thickness) / 2, m_paint);
		else
			canvas.drawRect((w - thickness) / 2, 0, (w + thickness) / 2, h, m_paint);
	}
}
