// Stand-in for the app platform's runtime class hsh.anzh.jb.CustomContainerView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** Android linear layout that layouts name by this class. */
public class CustomContainerView extends android.widget.LinearLayout
{
	public CustomContainerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
