// Stand-in for the app platform's runtime class hsh.anzh.jb.ScrollLayout (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** Android vertical scroll view that layouts name by this class. */
public class ScrollLayout extends android.widget.ScrollView
{
	public ScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
