// Stand-in for the app platform's runtime class hsh.anzh.jb.BaseActivity (not served by any registry).
package hsh.anzh.jb;

import android.content.Intent;
import android.os.Bundle;

/**
 * Window of the platform. After onInitAndroidActivity it calls the created hook with the starting
 * Intent, at each resume the resumed hook, on the back key the back hook (true keeps the activity
 * open) and with an activity result the result hook. Each hook is known by several names: the
 * first name calls the next, so a subclass may override any of them and call super.
 */
public class BaseActivity extends AndComActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!isFinishing())
			rg_n42(getIntent(), new Object[0], 0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		rg_n49();
	}

	@Override
	public void onBackPressed()
	{
		if (!rg_n156())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		rg_n528(requestCode, resultCode, data);
	}

	/** Created: the activity is built and was started with intent. */
	public void rg_n42(Intent intent, Object[] args, int options)
	{
		onCreateActivity(intent, args, options);
	}

	public void onCreateActivity(Intent intent, Object[] args, int options)
	{
		onIntentReceived(intent, args, options);
	}

	public void onIntentReceived(Intent intent, Object[] args, int options)
	{
		onReceiveIntent(intent, args, options);
	}

	public void onReceiveIntent(Intent intent, Object[] args, int options)
	{
		onCreateEntryActivity(intent, args, options);
	}

	public void onCreateEntryActivity(Intent intent, Object[] args, int options)
	{
	}

	/** Resumed. */
	public void rg_n49()
	{
		onLoadData();
	}

	public void onLoadData()
	{
	}

	/** Back key; true when handled, false lets the activity finish. */
	public boolean rg_n156()
	{
		return onBackKeyPressed();
	}

	public boolean onBackKeyPressed()
	{
		return false;
	}

	/** Result of an activity started for a result. */
	public void rg_n528(int requestCode, int resultCode, Intent data)
	{
		onActivityResultReceived(requestCode, resultCode, data);
	}

	public void onActivityResultReceived(int requestCode, int resultCode, Intent data)
	{
	}
}
