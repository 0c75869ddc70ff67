// Stand-in for the app platform's runtime class hsh.anzh.jb.DividerWidget (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** DividerNativeView under another name. */
public class DividerWidget extends DividerNativeView
{
	public DividerWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
