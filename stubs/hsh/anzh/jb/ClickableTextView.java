// Stand-in for the app platform's runtime class hsh.anzh.jb.ClickableTextView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.LinearLayout;

/** LinearLayoutView under another name (an rg_xxbjq, as PostListAdapter assigns it to one). */
public class ClickableTextView extends rg_xxbjq
{
	public ClickableTextView(Context context, LinearLayout view)
	{
		super(context, view);
	}

	/** A new LinearLayout in a new wrapper, ready to be added to a group. */
	public static ClickableTextView sNewInstance(Context context, Object params)
	{
		ClickableTextView layout = new ClickableTextView(context, new LinearLayout(context));
		layout.onInitControlContent(context, params);
		return layout;
	}
}
