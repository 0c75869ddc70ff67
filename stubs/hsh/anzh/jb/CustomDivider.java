// Stand-in for the app platform's runtime class hsh.anzh.jb.CustomDivider (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/** DividerNativeView under another name. */
public class CustomDivider extends DividerNativeView
{
	public CustomDivider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
