// Stand-in for the app platform's runtime class hsh.anzh.jb.BaseActivity (not served by any registry).
package hsh.anzh.jb;

import android.content.Intent;
import android.os.Bundle;

/**
 * Window of the platform. After onInitAndroidActivity it calls onCreateActivity with the starting
 * Intent, at each resume onLoadData, on the back key onBackKeyPressed (true keeps the activity
 * open) and with an activity result onActivityResultReceived.
 */
public class BaseActivity extends AndComActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!isFinishing())
			onCreateActivity(getIntent(), new Object[0], 0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		onLoadData();
	}

	@Override
	public void onBackPressed()
	{
		if (!onBackKeyPressed())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		onActivityResultReceived(requestCode, resultCode, data);
	}

	/** Created: the activity is built and was started with intent. */
	public void onCreateActivity(Intent intent, Object[] args, int options)
	{
	}

	/** Resumed. */
	public void onLoadData()
	{
	}

	/** Back key; true when handled, false lets the activity finish. */
	public boolean onBackKeyPressed()
	{
		return false;
	}

	/** Result of an activity started for a result. */
	public void onActivityResultReceived(int requestCode, int resultCode, Intent data)
	{
	}
}
