// Stand-in for the app platform's runtime class hsh.anzh.jb.AndroidViewGroup (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.view.ViewGroup;

/** Wrapper of an android ViewGroup: wrapped views can be added to it. */
public class AndroidViewGroup extends AndroidView
{
	public AndroidViewGroup(Context context, ViewGroup view)
	{
		super(context, view);
	}

	/** Adds the child's view at the end; layout params other than null replace the child's own. */
	public void addView(AndroidView child, Object layoutParams)
	{
		if (layoutParams instanceof ViewGroup.LayoutParams)
			((ViewGroup) m_view).addView(child.GetView(), (ViewGroup.LayoutParams) layoutParams);
		else
			((ViewGroup) m_view).addView(child.GetView());
	}
}
