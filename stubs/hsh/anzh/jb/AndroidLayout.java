// Stand-in for the app platform's runtime class hsh.anzh.jb.AndroidLayout (not served by any registry).
package hsh.anzh.jb;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of a list row: a subclass makes its LinearLayout in onCreateLayout and fills it from the
 * row's data in bindData.
 */
public abstract class AndroidLayout
{
	protected Context m_context;

	/** The row's root, or null when it cannot be made. */
	protected abstract LinearLayout onCreateLayout();

	/**
	 * Makes the row in context and binds data and extra to it. The flag is not used (callers pass
	 * false). Returns the wrapped root, or null when onCreateLayout gave none.
	 */
	public AndroidViewGroup setup(Context context, boolean reserved, Object data, Object extra)
	{
		m_context = context;
		LinearLayout root = onCreateLayout();
		if (root == null)
			return null;
		LinearLayoutView layout = new LinearLayoutView(context, root);
		layout.onInitControlContent(context, null);
		bindData(layout, data, extra);
		return layout;
	}

	/** Fills the row made by onCreateLayout from data. */
	public void bindData(AndroidViewGroup layout, Object data, Object extra)
	{
	}

	/** The activity the row was made in. */
	public Activity getContext()
	{
		return (Activity) m_context;
	}
}
