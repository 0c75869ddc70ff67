// Stand-in for the app platform's runtime class hsh.anzh.jb.DividerLayout (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** DividerNativeView under another name. */
public class DividerLayout extends DividerNativeView
{
	public DividerLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
