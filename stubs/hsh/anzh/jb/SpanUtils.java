// Stand-in for the app platform's runtime class hsh.anzh.jb.SpanUtils (not served by any registry).
package hsh.anzh.jb;

import android.text.Spannable;

/**
 * Styled text functions.
 */
public class SpanUtils
{
	public static void setSpan(Spannable text, Object span, int start, int end, int flags)
	{
		text.setSpan(span, start, end, flags);
	}
}
