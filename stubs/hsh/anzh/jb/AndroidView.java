// Stand-in for the app platform's runtime class hsh.anzh.jb.AndroidView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps one android View found in a layout (or made by sNewInstance) and forwards the callers'
 * property setters and event listeners to it. Every listener is registered with an int tag that
 * is handed back to it on dispatch.
 */
public class AndroidView
{
	/** Wrapper of each wrapped android view, for sSafeGetVolView. */
	private static final Map<View, AndroidView> s_wrappers = new WeakHashMap<View, AndroidView>();

	protected Context m_context;
	protected View m_view;

	private ClickListener m_clickListener;
	private int m_clickTag;
	private LongClickListener m_longClickListener;
	private int m_longClickTag;
	private OnMeasuredListener m_measuredListener;
	private int m_measuredTag;

	public interface ClickListener
	{
		int dispatch(AndroidView sender, int param);
	}

	/** Long click. */
	public interface LongClickListener
	{
		int dispatch(AndroidView sender, int param);
	}

	/** Called after the view has been laid out with a new size. */
	public interface OnMeasuredListener
	{
		int dispatch(AndroidView sender, int param);
	}

	public AndroidView(Context context, View view)
	{
		m_context = context;
		m_view = view;
		if (view != null)
			s_wrappers.put(view, this);
	}

	/** The wrapper of an android view, or null when it has none. */
	public static AndroidView sSafeGetVolView(View view)
	{
		return view == null ? null : s_wrappers.get(view);
	}

	/** Hooks the android view's click, long click and layout events to this wrapper's listeners. */
	public void onInitControlContent(Object context, Object params)
	{
		if (!(m_view instanceof AdapterView))
			hookClicks();
		m_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
				if (resized && m_measuredListener != null)
					m_measuredListener.dispatch(AndroidView.this, m_measuredTag);
			}
		});
	}

	/** Click listeners on the android view keep its clickable states as they were. */
	private void hookClicks()
	{
		boolean clickable = m_view.isClickable();
		boolean longClickable = m_view.isLongClickable();
		m_view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (m_clickListener != null)
					m_clickListener.dispatch(AndroidView.this, m_clickTag);
			}
		});
		m_view.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if (m_longClickListener == null)
					return false;
				m_longClickListener.dispatch(AndroidView.this, m_longClickTag);
				return true;
			}
		});
		m_view.setClickable(clickable);
		m_view.setLongClickable(longClickable);
	}

	public View GetView()
	{
		return m_view;
	}

	public Context getContext()
	{
		return m_view.getContext();
	}

	public void setClickListener(ClickListener listener, int tag)
	{
		m_clickListener = listener;
		m_clickTag = tag;
	}

	public void setLongClickListener(LongClickListener listener, int tag)
	{
		m_longClickListener = listener;
		m_longClickTag = tag;
	}

	public void setOnMeasuredListener(OnMeasuredListener listener, int tag)
	{
		m_measuredListener = listener;
		m_measuredTag = tag;
	}

	public void setClickable(boolean clickable)
	{
		m_view.setClickable(clickable);
	}

	public void setLongClickable(boolean longClickable)
	{
		m_view.setLongClickable(longClickable);
	}

	public void setFocusable(boolean focusable)
	{
		m_view.setFocusable(focusable);
	}

	public void setFocusableInTouchMode(boolean focusable)
	{
		m_view.setFocusableInTouchMode(focusable);
	}

	public void setEnabled(boolean enabled)
	{
		m_view.setEnabled(enabled);
	}

	public void setVisibility(int visibility)
	{
		m_view.setVisibility(visibility);
	}

	public void setBackgroundResource(int resId)
	{
		m_view.setBackgroundResource(resId);
	}

	public void setBackgroundColor(int color)
	{
		m_view.setBackgroundColor(color);
	}

	public void setAlpha(double alpha)
	{
		m_view.setAlpha((float) alpha);
	}

	public void setTag(Object tag)
	{
		m_view.setTag(tag);
	}

	/** Layout params of the view, made (as margin params) when it has none yet. */
	protected ViewGroup.LayoutParams layoutParams()
	{
		ViewGroup.LayoutParams lp = m_view.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return lp;
	}

	/** Width and height in pixels, or -1 (match parent) / -2 (wrap content). */
	public void setLayoutSize(int width, int height)
	{
		ViewGroup.LayoutParams lp = layoutParams();
		lp.width = width;
		lp.height = height;
		m_view.setLayoutParams(lp);
	}

	public void setWidthPx(int width)
	{
		setLayoutSize(width, layoutParams().height);
	}

	public void setHeightPx(int height)
	{
		setLayoutSize(layoutParams().width, height);
	}

	/** Weight of the view inside a LinearLayout parent. */
	public void setLayoutWeight(double weight)
	{
		ViewGroup.LayoutParams lp = layoutParams();
		LinearLayout.LayoutParams llp = lp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) lp
			: new LinearLayout.LayoutParams(lp);
		llp.weight = (float) weight;
		m_view.setLayoutParams(llp);
	}

	/** Margins in pixels; -1 keeps a side's current margin. */
	public void setMargins(int left, int top, int right, int bottom)
	{
		ViewGroup.LayoutParams lp = layoutParams();
		ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
			: new ViewGroup.MarginLayoutParams(lp);
		mlp.setMargins(left == -1 ? mlp.leftMargin : left, top == -1 ? mlp.topMargin : top,
			right == -1 ? mlp.rightMargin : right, bottom == -1 ? mlp.bottomMargin : bottom);
		m_view.setLayoutParams(mlp);
	}

	public void setPadding(int left, int top, int right, int bottom)
	{
		m_view.setPadding(left, top, right, bottom);
	}

	public void setPaddingAll(int padding)
	{
		setPadding(padding, padding, padding, padding);
	}
}
