// Stand-in for the app platform's runtime class hsh.anzh.jb.CountdownTimer (not served by any registry).
package hsh.anzh.jb;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock: once started it calls its callback every period on the main thread (a Handler on the
 * main Looper, so Robolectric's clock drives it) until stopped.
 */
public class CountdownTimer
{
	public interface TickCallback
	{
		int dispatch(CountdownTimer sender, int tag);
	}

	/**
	 * Period in milliseconds.
	 */
	public int interval;

	protected TickCallback callback;
	protected int callbackTag;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	protected final Runnable tick = new Runnable()
	{
		public void run()
		{
			// The next tick is queued first, so a stop() from the callback cancels it.
			handler.postDelayed(this, interval);
			if (callback != null)
				callback.dispatch(CountdownTimer.this, callbackTag);
		}
	};

	public void setTickCallback(TickCallback callback, int tag)
	{
		this.callback = callback;
		this.callbackTag = tag;
	}

	/**
	 * (Re)starts: the first tick comes one period from now.
	 */
	public void start()
	{
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, interval);
	}

	public void stop()
	{
		handler.removeCallbacks(tick);
	}
}
