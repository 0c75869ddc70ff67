// Stand-in for the app platform's runtime class hsh.anzh.jb.PopupWindowView (not served by any registry).
package hsh.anzh.jb;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A popup window (an android Dialog without title) showing one wrapped view. */
public class PopupWindowView
{
	private final Dialog m_dialog;
	private boolean m_cancelOnBack = true;
	private View m_content;

	private PopupWindowView(Activity activity)
	{
		m_dialog = new Dialog(activity);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				return keyCode == KeyEvent.KEYCODE_BACK && !m_cancelOnBack;
			}
		});
	}

	public static PopupWindowView create(Activity activity)
	{
		return new PopupWindowView(activity);
	}

	public void setContentView(AndroidView content)
	{
		m_content = content.GetView();
		m_dialog.setContentView(m_content);
	}

	public void setCancelOnTouchOutside(boolean cancel)
	{
		m_dialog.setCanceledOnTouchOutside(cancel);
	}

	public void setCancelOnBack(boolean cancel)
	{
		m_cancelOnBack = cancel;
	}

	/** A Gravity constant placing the window on the screen. */
	public void setGravity(int gravity)
	{
		m_dialog.getWindow().setGravity(gravity);
	}

	public void setBackgroundRes(int resId)
	{
		m_dialog.getWindow().setBackgroundDrawableResource(resId);
	}

	/**
	 * Back to the size of its content. Content not on screen yet is measured and laid out within
	 * the screen for it, so its views report their sizes (their measured listeners fire).
	 */
	public void reset()
	{
		m_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (m_content != null && !m_dialog.isShowing())
		{
			DisplayMetrics screen = m_content.getResources().getDisplayMetrics();
			m_content.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
			m_content.layout(0, 0, m_content.getMeasuredWidth(), m_content.getMeasuredHeight());
		}
	}

	/** Width in pixels. */
	public void setWidth(int width)
	{
		WindowManager.LayoutParams lp = m_dialog.getWindow().getAttributes();
		m_dialog.getWindow().setLayout(width, lp.height);
	}

	/** Height in pixels. */
	public void setHeight(int height)
	{
		WindowManager.LayoutParams lp = m_dialog.getWindow().getAttributes();
		m_dialog.getWindow().setLayout(lp.width, height);
	}

	/** Sizes the window in pixels and shows it. */
	public void showAt(int width, int height)
	{
		m_dialog.getWindow().setLayout(width, height);
		show();
	}

	public void show()
	{
		m_dialog.show();
	}

	public void dismiss()
	{
		m_dialog.dismiss();
	}
}
