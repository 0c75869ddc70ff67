// Stand-in for the app platform's runtime class hsh.Java.jb.TaskThread (not served by any registry).
package hsh.Java.jb;

/**
 * Background task: start() runs the registered listener on a new thread with the two objects it
 * was given.
 */
public class TaskThread
{
	public interface TaskListener
	{
		int dispatch(TaskThread sender, int tag, Object arg1, Object arg2);
	}

	protected TaskListener listener;
	protected int listenerTag;

	public void setTaskListener(TaskListener listener, int tag)
	{
		this.listener = listener;
		this.listenerTag = tag;
	}

	public void start(final Object arg1, final Object arg2)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.dispatch(TaskThread.this, listenerTag, arg1, arg2);
			}
		}).start();
	}
}
