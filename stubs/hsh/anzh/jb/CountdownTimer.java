// Stand-in for the app platform's runtime class hsh.anzh.jb.CountdownTimer (not served by any registry).
package hsh.anzh.jb;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock: once started it calls its callback every period on the main thread (a Handler on the
 * main Looper, so Robolectric's clock drives it) until stopped. rg_shzhl is the same class under
 * the platform's name.
 */
public class CountdownTimer
{
	public interface TickCallback<T extends CountdownTimer>
	{
		int dispatch(T sender, int tag);
	}

	public interface CountdownListener extends TickCallback<CountdownTimer>
	{
	}

	/**
	 * Period in milliseconds.
	 */
	public int interval;
	/**
	 * The period under the name RegisterActivity sets; used when interval is 0.
	 */
	public int duration;

	protected TickCallback callback;
	protected int callbackTag;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	protected final Runnable tick = new Runnable()
	{
		@SuppressWarnings("unchecked")
		public void run()
		{
			// The next tick is queued first, so a stop() from the callback cancels it.
			handler.postDelayed(this, period());
			if (callback != null)
				callback.dispatch(CountdownTimer.this, callbackTag);
		}
	};

	protected int period()
	{
		return interval != 0 ? interval : duration;
	}

	public void setTickCallback(TickCallback callback, int tag)
	{
		this.callback = callback;
		this.callbackTag = tag;
	}

	public void setCountdownListener(CountdownListener listener, int tag)
	{
		setTickCallback(listener, tag);
	}

	/**
	 * (Re)starts: the first tick comes one period from now.
	 */
	public void start()
	{
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, period());
	}

	public void stop()
	{
		handler.removeCallbacks(tick);
	}

	public void reset()
	{
		stop();
	}
}
