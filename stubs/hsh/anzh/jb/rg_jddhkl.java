// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_jddhkl (not served by any registry).
package hsh.anzh.jb;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog with a spinner, a title and a message.
 */
public class rg_jddhkl extends ProgressDialog
{
	public rg_jddhkl(Activity activity)
	{
		super(activity);
	}

	public static rg_jddhkl rg_n9259(Activity activity)
	{
		return new rg_jddhkl(activity);
	}

	public void rg_n9156(String title)
	{
		setTitle(title);
	}

	public void rg_n9237(String message)
	{
		setMessage(message);
	}

	public void rg_n9158(boolean cancelable)
	{
		setCancelable(cancelable);
	}

	public void rg_n9160(boolean cancelOnTouchOutside)
	{
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	public void rg_n9179()
	{
		show();
	}

	public void rg_n9182()
	{
		dismiss();
	}
}
