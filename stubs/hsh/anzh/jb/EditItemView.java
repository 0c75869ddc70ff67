// Stand-in for the app platform's runtime class hsh.anzh.jb.EditItemView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.EditText;

/** EditTextView under another name. */
public class EditItemView extends EditTextView
{
	public EditItemView(Context context, EditText view)
	{
		super(context, view);
	}
}
