// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_bjk (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.widget.EditText;

/** EditTextView under its platform name. */
public class rg_bjk extends EditTextView
{
	public rg_bjk(Context context, EditText view)
	{
		super(context, view);
	}
}
